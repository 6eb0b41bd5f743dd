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
class User(data: UserData) {
    var data: UserData = data
        private set

    val id: Long get() = data.id

    private val autoJoinCoachmarkDismissed = MutableStateFlow(data.autoJoinCoachmarkDismissed)

    fun isAutoJoinCoachmarkDismissed(): StateFlow<Boolean> = autoJoinCoachmarkDismissed

    fun update(data: UserData) {
        this.data = data
        memberOf.clear()
        memberOf += data.spaceIds
        autoJoinCoachmarkDismissed.value = data.autoJoinCoachmarkDismissed
    }

    /** Reloads the user from the server. */
    fun refresh(owner: LifecycleOwner, onSuccess: (User) -> Unit, onError: (CommandError) -> Unit) =
        owner.launchRequest({ NetworkPresenter.getCurrentUser(AppSession.currentNetwork.id) }, {
            update(it)
            onSuccess(this)
        }, onError)

    fun hasBlacklistedMember(memberId: Long): Boolean = memberId in data.blockedIds.orEmpty()

    fun hasFollowedMember(memberId: Long): Boolean = memberId in data.followingIds.orEmpty()

    private val memberOf = HashSet(data.spaceIds)
    private val hostOf = HashSet<Long>()
    private val moderatorOf = HashSet<Long>()
    private val commentedPostIds = HashSet<Long>()
    private val repliedCommentIds = HashSet<Long>()

    fun isFlexSpaceMember(spaceId: Long): Boolean = spaceId in memberOf

    fun isFlexSpaceHost(spaceId: Long): Boolean = spaceId in hostOf

    fun isFlexSpaceModerator(spaceId: Long): Boolean = spaceId in moderatorOf

    fun hasCommentedOnPost(postId: Long): Boolean = postId in commentedPostIds

    fun hasRepliedToComment(commentId: Long): Boolean = commentId in repliedCommentIds

    private fun MutableSet<Long>.toggle(id: Long, on: Boolean) {
        if (on) add(id) else remove(id)
    }

    fun toggleFlexSpaceMember(spaceId: Long, member: Boolean) = memberOf.toggle(spaceId, member)

    fun toggleFlexSpaceHost(spaceId: Long, host: Boolean) = hostOf.toggle(spaceId, host)

    fun toggleFlexSpaceModerator(spaceId: Long, moderator: Boolean) = moderatorOf.toggle(spaceId, moderator)

    fun toggleCommentedOnPost(postId: Long, commented: Boolean) = commentedPostIds.toggle(postId, commented)

    fun toggleRepliedToComment(commentId: Long, replied: Boolean) = repliedCommentIds.toggle(commentId, replied)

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
