package com.syrino.android.features.feed.query

import com.syrino.android.features.feed.models.FeedCard

/** The whole network's feed: every card. */
class GlobalFeedQuery : FeedQuery("feed") {
    override fun isCardContextual(card: FeedCard) = true
}
