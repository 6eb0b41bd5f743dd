package com.syrino.android.features.feed.models

import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.ListData
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.PostData
import com.syrino.android.presenters.utils.SubscriptionHandler
import feed.handlers.MultiCallbackConsumer
import feed.handlers.PostStateAction
import feed.handlers.PostUpdateConsumer

/** A post as a feed card; the user's cheer is shown at once and taken back if the server refuses it. */
abstract class PostCard(feedData: FeedData) : FeedCard(feedData) {
    val post: PostData get() = feedData.post!!
    val postId: Long get() = post.id
    val creator get() = post.creator
    val postStatus: String? get() = post.status
    val location: String? get() = post.location
    val locationEnabled: Boolean get() = post.locationEnabled
    val createdOrEditedAt: Long get() = post.editedAt ?: post.createdAt
    val wasEditedShortlyAfterCreation: Boolean get() = post.editedAt.let { it == null || it - post.createdAt < EDIT_GRACE_SECONDS }
    val hasCurrentUserBookmarked: Boolean get() = post.isBookmarked
    val hasCurrentUserMuted: Boolean get() = post.isMuted
    val hasCurrentUserMutedBefore: Boolean get() = post.wasMuted

    var hasCurrentUserCheered = false
        private set
    var cheerCount = 0
        private set

    init {
        onFeedDataUpdated()
    }

    /** What the post is called in menus and toasts, such as "Post" or "Event". */
    abstract fun getPostTypeFriendly(): String

    protected fun friendly(resId: Int): String = MBApplication.getContext().getString(resId)

    /** Takes the cheer state from the post as the server last sent it. */
    open fun onFeedDataUpdated() {
        hasCurrentUserCheered = post.hasCheered
        cheerCount = post.cheersCount
    }

    /** Turns the user's cheer on or off here only, drawing the card again when asked. */
    fun toggleCheeringStateWithoutSideEffects(notify: Boolean) {
        hasCurrentUserCheered = !hasCurrentUserCheered
        cheerCount += if (hasCurrentUserCheered) 1 else -1
        if (notify) notifyChange()
    }

    fun toggleCheer(handler: SubscriptionHandler, onSuccess: MNAction) {
        toggleCheeringStateWithoutSideEffects(true)
        handler.request({ NetworkPresenter.setCheer(postId, hasCurrentUserCheered) },
            PostUpdateConsumer(this, onSuccess, 0), PostUpdateConsumer(this, onSuccess, 1))
    }

    /** Saves the post, or unsaves a saved one; the saved posts' feed follows. */
    fun toggleBookmark(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        handler.request({ NetworkPresenter.setBookmark(postId, !hasCurrentUserBookmarked) }, MNConsumer { data ->
            feedData.post = data
            notifyChange()
            PostStateAction(this, onSuccess, if (data.isBookmarked) 1 else 0).run()
        }, MultiCallbackConsumer(if (hasCurrentUserBookmarked) 1 else 2, forward(onError)))

    open fun delete(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        handler.request({ NetworkPresenter.deletePost(postId) }, { PostStateAction(this, onSuccess, 2).run() }, MultiCallbackConsumer(3, forward(onError)))

    /** The error consumer as a consumer of anything, for the callbacks that log a failure first. */
    protected fun forward(onError: MNConsumer<in CommandError>) = MNConsumer<Any?> { onError.accept(it as CommandError) }

    /** The post's cheers, as last loaded. */
    class CheerLoader(val card: PostCard) {
        val cheers = ArrayList<CheerData>()

        companion object {
            @JvmStatic
            fun onLoaded(loader: CheerLoader, onLoaded: MNConsumer<Any?>, data: ListData<CheerData>) {
                loader.cheers.clear()
                loader.cheers += data.items
                loader.card.cheerCount = data.size()
                onLoaded.accept(loader.cheers)
            }
        }
    }

    companion object {
        private const val EDIT_GRACE_SECONDS = 5 * 60

        fun cardId(postId: Long) = "post_$postId"

        /** A new card for the post, not kept by the feed. */
        @JvmStatic
        fun create(post: PostData): PostCard = Feed.cardFor(FeedData(cardId(post.id), "post", post)) as PostCard

        /** A new card of the event's post, which the feed holds, showing the event as given. */
        @JvmStatic
        fun create(event: EventData): PostCard = create(Feed.getPostCard(event.id)!!.post.copy(event = event))
    }
}
