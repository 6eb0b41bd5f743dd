package com.syrino.android.data.models

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.app.network.request
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.json.UserData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.event.callbacks.EventInstanceConsumer
import feed.handlers.PostUpdateConsumer
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The signed-in user of the current network; reloading the user updates it in place. */
class User(private var data: UserData) {
    val id: Long get() = data.id

    private val autoJoinCoachmarkDismissed = MutableStateFlow(data.autoJoinCoachmarkDismissed)

    fun isAutoJoinCoachmarkDismissed(): StateFlow<Boolean> = autoJoinCoachmarkDismissed

    fun update(data: UserData) {
        this.data = data
        autoJoinCoachmarkDismissed.value = data.autoJoinCoachmarkDismissed
    }

    /** Reloads the user from the server. */
    fun refresh(owner: LifecycleOwner, onError: (CommandError) -> Unit, onSuccess: () -> Unit) =
        owner.launchRequest({ NetworkPresenter.getCurrentUser(AppSession.currentNetwork.id) }, {
            update(it)
            onSuccess()
        }, onError)

    fun isFlexSpaceMember(spaceId: Long): Boolean = spaceId in data.spaceIds

    fun isHostOrModerator(): Boolean = data.isHost

    /** Whether the user has muted a post since signing in. */
    var hasMutedPost = false
        private set

    fun markFirstMute() {
        hasMutedPost = true
    }

    /** Hides the post from the user for the reason given, or takes that back; the post's card follows. */
    fun togglePostBlacklist(
        handler: SubscriptionHandler, postId: Long, type: BlacklistTypes, enabled: Boolean,
        onSuccess: MNAction, onError: MNConsumer<in CommandError>,
    ) = handler.request({ NetworkPresenter.blacklistPost(postId, type, enabled) }, MNConsumer { data ->
        Feed.getPostCard(postId)?.let { PostUpdateConsumer(it, onSuccess, 0).accept(data) } ?: onSuccess.run()
    }, onError)

    /** Sends the user's answer to the event's current date; the event takes the server's answer. */
    fun markRsvpStatus(
        handler: SubscriptionHandler, event: Event, response: RsvpResponse, isGuest: Boolean,
        onSuccess: MNAction, onError: MNConsumer<Any?>,
    ) = handler.request({ NetworkPresenter.setRsvp(event.id, event.currentInstance.id, response) }, EventInstanceConsumer(event, onSuccess, 2), onError)

    companion object {
        @JvmStatic
        fun current(): User = AppSession.currentUser
    }
}
