/*
 * Keys this feed as "events", and only event cards count as belonging in it.
 */
package com.syrino.android.features.feed.query

import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard

/** The network's events, soonest first. */
class EventsQuery : FeedQuery("events") {
    override fun isCardContextual(card: FeedCard) = card is EventCard
}
