/*
 * Post card for an event post. It wraps the post's event data in an Event that is built lazily and
 * kept in step when the feed data changes. Its delete can remove only the event's current
 * instance, or fall back to the general post deletion.
 */
package com.syrino.android.features.feed.models

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.models.Event
import com.syrino.android.presenters.utils.SubscriptionHandler
import feed.handlers.PostUpdateConsumer

class EventCard(feedData: FeedData) : PostCard(feedData) {
    private var eventModel: Event? = null

    /**
     * The Event is created on first access; this throws if the post carries no event.
     */
    val event: Event get() = eventModel ?: Event(post.event!!).also { eventModel = it }

    fun isRecurring(): Boolean = event.isRecurring

    override fun getPostTypeFriendly() = friendly(R.string.post_type_event)

    override fun onFeedDataUpdated() {
        super.onFeedDataUpdated()
        // Only updates an Event that was already built; none is built here.
        eventModel?.updateData(post.event!!)
    }

    /** Deletes the event's current date only, or the whole event. */
    fun delete(handler: SubscriptionHandler, singleInstance: Boolean, onSuccess: MNAction, onError: MNConsumer<in CommandError>) {
        if (!singleInstance) return delete(handler, onSuccess, onError)
        handler.request({ NetworkPresenter.deleteEventInstance(postId, event.currentInstance.id) }, PostUpdateConsumer(this, onSuccess, 2), onError)
    }
}
