/*
 * Gson fills the signed-in user's fields from their JSON keys. The followers, following,
 * referredByUser and similarMembers fields reuse UserData, so a profile carries other members in
 * the same shape. The id and membership overrides make it a PersonThinData. The two RSVP maps are
 * @Transient, so Gson skips them and they live only on this object, created lazily on first read.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.events.api.RsvpResponse

/** The signed-in user, and (after joining a space) their membership of it. */
data class UserData(
    @SerializedName("id") override val id: Long,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("is_host") val isHost: Boolean,
    @SerializedName("space_ids") val spaceIds: List<Long>,
    @SerializedName("autojoin_coachmark_dismissed") val autoJoinCoachmarkDismissed: Boolean,
    @SerializedName("membership") override val membership: PersonThinData.Membership = PersonThinData.Membership(null),
    @SerializedName("blocked_ids") val blockedIds: List<Long>? = null,
    @SerializedName("following_ids") val followingIds: List<Long>? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("background_url") val backgroundUrl: String? = null,
    @SerializedName("mini_bio") val miniBio: String? = null,
    @SerializedName("introduction_text") val introductionText: String? = null,
    @SerializedName("introduction_id") val introductionId: Long? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("location_guessed") val locationGuessed: Boolean = false,
    @SerializedName("segment") val segment: SegmentData? = null,
    @SerializedName("personal_links") val personalLinks: List<LinkData>? = null,
    @SerializedName("past_due_subscription_apple") val pastDueSubscriptionApple: Boolean = false,
    @SerializedName("private_chat_enabled") val privateChatEnabled: Boolean = true,
    @SerializedName("welcome_checklist_complete") val welcomeChecklistComplete: Boolean = false,
    @SerializedName("email") val email: String? = null,
    @SerializedName("greeting_popup_url") val greetingPopupUrl: String? = null,
    @SerializedName("badge") val badge: String? = null,
    @SerializedName("followers") val followers: List<UserData>? = null,
    @SerializedName("following") val following: List<UserData>? = null,
    @SerializedName("referred_by_user") val referredByUser: UserData? = null,
    @SerializedName("referred_members") val referredMembers: List<MemberRoleData>? = null,
    @SerializedName("similar_members") val similarMembers: List<UserData>? = null,
    @SerializedName("badge_custom_field") val badgeCustomField: CustomField? = null,
    @SerializedName("ambassador_level") val ambassadorLevel: String? = null,
    @SerializedName("events") val events: List<EventData>? = null,
) : PersonThinData {
    // Stays null until rsvpsMap is first read. It is also null after Gson builds the object,
    // because transient fields are skipped.
    @Transient private var eventRsvps: HashMap<Long, RsvpResponse>? = null
    // Stays null until rsvpsInstanceMap is first read, the same way eventRsvps waits for rsvpsMap.
    @Transient private var instanceRsvps: HashMap<Long, RsvpResponse>? = null

    /** The user's answers given on this device: by event, and by date for those given with a guest code. */
    val rsvpsMap get() = eventRsvps ?: HashMap<Long, RsvpResponse>().also { eventRsvps = it }
    // Creates and keeps the map on first read, so later reads return the same HashMap and writes
    // through it last as long as this object. A copy() made by the data class starts with null
    // maps, because these are body properties and not constructor ones.
    val rsvpsInstanceMap get() = instanceRsvps ?: HashMap<Long, RsvpResponse>().also { instanceRsvps = it }
}
