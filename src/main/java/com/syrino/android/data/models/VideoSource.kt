package com.syrino.android.data.models

import com.syrino.android.app.models.spaces.api.ThemeContext
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.features.feed.models.ArticleCard

/** A video to play: where it is, the post it belongs to, and the space whose colours the player takes. */
class VideoSource(val url: String, val card: ArticleCard, val space: ThemeContext) {
    companion object {
        @JvmStatic
        fun createFromCard(space: ThemeContext, card: ArticleCard, source: JSVideoSourceData) = VideoSource(source.src, card, space)
    }
}
