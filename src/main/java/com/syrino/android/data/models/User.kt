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
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PlaceData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.presenters.utils.SubscriptionHandler
import app.event.callbacks.BranchingConsumer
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

    /** Reloads the user from the server; once onSuccess has had it, the action runs. */
    fun refresh(owner: LifecycleOwner, onSuccess: (User) -> Unit, then: MNAction, onError: (CommandError) -> Unit) =
        refresh(owner, { onSuccess(it); then.run() }, onError)

    /** The post that introduces the user. */
    val introductionId: Long? get() = data.introductionId

    /** The page that greets the user, if the network has one. */
    val greetingPopupUrl: String? get() = data.greetingPopupUrl

    /** Whether the user has been registered with the support messenger. */
    var usedIntercom = false

    /** Whether the welcome checklist's detail is still to be shown to the user. */
    var shouldShowWelcomeChecklistDetail = true

    /** The ids of the posts that the user saved, as last fetched. */
    var savedPosts: List<Long> = emptyList()

    fun hasBlacklistedMember(memberId: Long): Boolean = memberId in data.blockedIds.orEmpty()

    fun hasFollowedMember(memberId: Long): Boolean = memberId in data.followingIds.orEmpty()
    fun hasFollowedMember(member: MemberData): Boolean = hasFollowedMember(member.id)

    /** The profile's edits not yet saved, under their wire names; they outlive a reload of the user. */
    private val edits = HashMap<String, Any?>()

    val isDirty: Boolean get() = edits.isNotEmpty()

    /** Saves the edits on the server, pictures as their addresses, then takes the saved user; the edits are gone once saved. */
    fun commitChanges(owner: LifecycleOwner, onSuccess: MNAction, onError: MNConsumer<in CommandError>) =
        owner.launchRequest({ NetworkPresenter.updateCurrentUser(edits.mapKeys { (key) -> PICTURE_FIELDS[key] ?: key }) }, {
            edits.clear()
            update(it)
            onSuccess.run()
        }, onError::accept)

    @Suppress("UNCHECKED_CAST")
    private fun <T> edited(key: String, stored: T): T = if (key in edits) edits[key] as T else stored

    var firstName: String
        get() = edited("first_name", data.firstName)
        set(value) { edits["first_name"] = value }

    var lastName: String
        get() = edited("last_name", data.lastName)
        set(value) { edits["last_name"] = value }

    val fullName: String get() = "$firstName $lastName"

    /** The user as a member that lists and avatars show. */
    fun toPersonThin() = MemberData(id, fullName, avatarUrl, null, firstName, lastName)

    val avatarUrl: String? get() = data.avatarUrl

    /** A new picture for the avatar, taken but not yet saved. */
    var newAvatar: String?
        get() = edits["avatar"] as String?
        set(value) { edits["avatar"] = value }

    fun hasNewAvatar(): Boolean = newAvatar != null

    val isDefaultAvatar: Boolean get() = (newAvatar ?: avatarUrl).isNullOrBlank()

    fun clearAvatar() {
        newAvatar = ""
    }

    var newBackground: String?
        get() = edits["background"] as String?
        set(value) { edits["background"] = value }

    fun hasNewBackground(): Boolean = newBackground != null

    /** One of the network's own cover images, chosen but not yet saved. */
    val newCannedBackground: String? get() = edits["canned_background"] as String?

    fun hasNewCannedBackground(): Boolean = newCannedBackground != null

    var miniBio: String
        get() = edited("mini_bio", data.miniBio.orEmpty())
        set(value) { edits["mini_bio"] = value }

    var introductionText: String
        get() = edited("introduction_text", data.introductionText.orEmpty())
        set(value) { edits["introduction_text"] = value }

    val location: String get() = edited("location", data.location).orEmpty()

    /** Whether the location was guessed for the user rather than chosen by them. */
    val hasGuessedLocation: Boolean get() = edited("location_guessed", data.locationGuessed)

    fun hasLocation(): Boolean = location.isNotEmpty()

    /** Takes the place with this id as the user's location; the request outlives the screen that asks. */
    fun getPlace(placeId: String, onSuccess: (PlaceData, User) -> Unit, onError: (CommandError) -> Unit) =
        MBApplication.mainActivity.request({ NetworkPresenter.getPlace(placeId) }, MNConsumer { place ->
            edits["location"] = place.name
            edits["location_guessed"] = false
            onSuccess(place, this)
        }, MNConsumer(onError))

    fun removeLocation(onRemoved: (String, User) -> Unit) {
        val removed = location
        clearLocationData()
        onRemoved(removed, this)
    }

    fun clearLocationData() {
        edits["location"] = null
        clearGuessedLocation()
    }

    /** Takes the guessed location as the user's own. */
    fun clearGuessedLocation() {
        edits["location_guessed"] = false
    }

    val segmentTitle: String get() = edited("segment_title", data.segment?.title).orEmpty()

    fun hasSegment(): Boolean = segmentTitle.isNotEmpty()

    val segmentId: Long? get() = edited("segment_id", data.segment?.id)

    fun setCannedSegment(segment: SegmentData) {
        edits["segment_id"] = segment.id
        edits["segment_title"] = segment.title
    }

    fun setCustomSegment(title: String) {
        edits["segment_id"] = null
        edits["segment_title"] = title
    }

    val personalLinks: List<LinkData>? get() = data.personalLinks.orEmpty()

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

    /** Whether members may message the user privately, with the edit not yet saved. */
    val isPrivateChatEnabled: Boolean get() = edited("private_chat_enabled", data.privateChatEnabled)

    /** Turns private chat on or off, as an edit to save when edit, else as the saved value. */
    fun togglePrivateChat(enabled: Boolean, edit: Boolean) {
        if (edit) edits["private_chat_enabled"] = enabled else data = data.copy(privateChatEnabled = enabled)
    }

    /** Drops the edits not yet saved. */
    fun clearChanges() = edits.clear()

    fun setLocation(name: String) {
        edits["location"] = name
    }

    val isWelcomeChecklistComplete: Boolean get() = data.welcomeChecklistComplete

    /** Whether a subscription that the user bought on an iPhone is past due. */
    val isPastDueSubscriptionApple: Boolean get() = data.pastDueSubscriptionApple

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
    ) = handler.request({ NetworkPresenter.setRsvp(event.id, event.currentInstance.id, response) },
        EventInstanceConsumer(event, MNAction { BranchingConsumer(event, response, null, this, onSuccess).accept(null) }, 2), onError)

    companion object {
        @JvmStatic
        fun current(): User = AppSession.currentUser

        private val PICTURE_FIELDS = mapOf("avatar" to "avatar_url", "background" to "background_url", "canned_background" to "background_url")

        @JvmStatic
        fun from(data: UserData) = User(data)
    }
}
