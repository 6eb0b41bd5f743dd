package com.syrino.android.features.feed.models

import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import feed.handlers.AddDynamicCardTask
import feed.handlers.RefreshDynamicCardTask
import feed.handlers.RemoveDynamicCardTask
import feed.handlers.StaleCollectionTask

/** The cards of all feeds, by id, and the feeds open on screens, which hear of changes to the cards. */
object Feed {
    private val cards = HashMap<String, FeedCard>()
    private val instances = ArrayList<FeedInstance>()

    /** The card for the data, kept in place of an older card with its id. */
    @JvmStatic
    fun storeCard(data: FeedData): FeedCard = storeCard(cardFor(data), false)

    /** Keeps the card in place of an older card with its id; the feeds draw it again when refresh is set. */
    @JvmStatic
    fun storeCard(card: FeedCard, refresh: Boolean): FeedCard = card.also {
        cards[it.id] = it
        if (refresh) refreshCard(it)
    }

    /** A new card for the data, not kept. */
    fun cardFor(data: FeedData): FeedCard = when {
        data.type == "profile_prompt" -> LargeIndividualPromptCard(data)
        else -> when (data.post!!.type) {
            "event" -> EventCard(data)
            "article" -> ArticleCard(data)
            "course_item" -> CourseItemCard(data)
            "poll" -> PollCard(data)
            else -> QuickPostCard(data)
        }
    }

    /** The card for a post loaded on its own, kept as storeCard keeps a feed's cards. */
    @JvmStatic
    fun storePost(post: PostData): PostCard = storeCard(PostCard.create(post), false) as PostCard

    @JvmStatic
    fun getCard(id: String): FeedCard? = cards[id]

    @JvmStatic
    fun getPostCard(postId: Long): PostCard? = cards[PostCard.cardId(postId)] as? PostCard

    fun register(instance: FeedInstance) {
        instances += instance
    }

    fun unregister(instance: FeedInstance) {
        instances -= instance
    }

    private fun forFeeds(feedKey: String?, task: (FeedInstance) -> Unit) =
        instances.filter { feedKey == null || it.query.feedKey == feedKey }.forEach(task)

    /** Puts the post at the top of the feeds with the key. */
    @JvmStatic
    fun signalAddPostToInstance(feedKey: String, postId: Long) =
        getPostCard(postId)?.let { card -> forFeeds(feedKey) { AddDynamicCardTask(it, card, true)() } }

    @JvmStatic
    fun signalRemovePostFromInstance(feedKey: String, postId: Long) =
        getPostCard(postId)?.let { card -> forFeeds(feedKey) { RemoveDynamicCardTask(it, card)() } }

    @JvmStatic
    fun removeCardByPostId(postId: Long) = getPostCard(postId)?.let(::removeCard)

    @JvmStatic
    fun removeCard(card: FeedCard) = forFeeds(null) { RemoveDynamicCardTask(it, card)() }

    @JvmStatic
    fun refreshCard(card: FeedCard) = forFeeds(null) { RefreshDynamicCardTask(it, card)() }

    /** Every feed loads its cards again. */
    @JvmStatic
    fun markAllStale() = forFeeds(null) { StaleCollectionTask(it)() }
}
