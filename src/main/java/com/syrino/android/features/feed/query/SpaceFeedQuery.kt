package com.syrino.android.features.feed.query

import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PostCard

/** A space's list of posts: its feed, its events (of the type given), or its lessons. */
class SpaceFeedQuery(private val list: String, private val spaceId: Long, type: String? = null) :
    FeedQuery("spaces/$spaceId/$list" + (type?.let { "?type=$it" } ?: "")) {

    override fun isCardContextual(card: FeedCard) = card is PostCard && card.post.spaceId == spaceId && when (list) {
        "events" -> card is EventCard
        "lessons" -> card is CourseItemCard
        else -> true
    }
}
