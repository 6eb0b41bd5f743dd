package com.syrino.android.features.feed.models

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.feed.query.FeedQuery

/** A feed as a screen shows it: the ids of its cards in order, and who hears of changes made to them. */
class FeedInstance(val query: FeedQuery, val idList: MutableList<String>) {
    var dynamicChangeListener: DynamicChangeListener? = null
    var onAfterDynamicAdd: Runnable? = null
    var onAfterDynamicRemove: Runnable? = null

    /** The card's index in the feed, or -1. */
    fun getItemPosition(card: FeedCard): Int = idList.indexOf(card.id)

    companion object {
        @JvmStatic
        fun onLoaded(instance: FeedInstance, onSuccess: MNConsumer<Any?>, cards: List<PostCard>) {
            cards.forEach {
                instance.idList += it.id
                instance.dynamicChangeListener?.onItemAdded(it, instance.idList.size - 1)
            }
            onSuccess.accept(cards)
        }
    }

    interface DynamicChangeListener {
        fun onItemAdded(card: FeedCard, index: Int)

        fun onItemRefresh(position: Int)

        fun onItemRemoved(position: Int)

        /** The feed's cards are out of date: it loads them again. */
        fun onCollectionStale()
    }
}
