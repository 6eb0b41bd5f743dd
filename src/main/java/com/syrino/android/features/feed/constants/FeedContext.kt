package com.syrino.android.features.feed.constants

/** Where a post card is shown: in a feed, or as the post of its own screen. */
object FeedContext {
    const val FEED = 0
    const val DETAIL = 1

    @JvmStatic
    fun isDetailMode(context: Int) = context == DETAIL
}
