package com.syrino.android.data.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import timber.log.Timber
import com.syrino.android.app.models.spaces.api.ThemeContext
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.features.feed.models.ArticleCard

/** A video to play: where it is, the post it belongs to, and the space whose colours the player takes. */
class VideoSource(val url: String, val card: ArticleCard, val space: ThemeContext) {
    companion object {
        @JvmStatic
        fun onFetchError(source: VideoSource, onError: MNConsumer<Any?>, error: CommandError) {
            Timber.w("Could not load the video %s: %s", source.url, error.message)
            onError.accept(error)
        }

        @JvmStatic
        fun createFromCard(space: ThemeContext, card: ArticleCard, source: JSVideoSourceData) = VideoSource(source.src, card, space)
    }
}
