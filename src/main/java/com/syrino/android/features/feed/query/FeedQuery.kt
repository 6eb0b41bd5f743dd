package com.syrino.android.features.feed.query

import com.syrino.android.features.feed.models.FeedCard

/** Which cards a feed shows: the server's list that it loads, and which cards belong in it. */
abstract class FeedQuery(val feedKey: String) {
    /** Whether the card belongs in this feed. */
    abstract fun isCardContextual(card: FeedCard): Boolean
}
