package com.syrino.android.features.carousel.populators

import android.widget.TextView
import androidx.core.view.isVisible
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult

/** Fills a discovery card with a post's title; the card goes once its menu hid or deleted the post or blocked its creator. */
class CardContentPopulator(val view: TextView) {
    fun populate(card: PostCard) {
        view.text = card.post.title
    }

    companion object {
        @JvmStatic
        fun processMoreMenuResult(populator: CardContentPopulator, card: PostCard, result: MoreMenuResult) {
            if (result.action in setOf(1, 7, 10)) populator.view.isVisible = false else populator.populate(card)
        }
    }
}
