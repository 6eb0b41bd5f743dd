/*
 * Wraps a member for menus and profile screens. The create factories build it from one of three
 * server shapes, and only the UserData form fills user. Every profile getter reads through user.
 * When user or the field is null, the getter falls back to an empty string, zero, false or an
 * empty list, so a Person made from PersonTinyData or MemberData shows blanks.
 */
package com.syrino.android.data.models

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MemberRoleData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.UserData
import com.syrino.android.features.midetec.api.FlexSpaceMicroData

/** A member that a menu acts on; with their profile from the server, [user] holds what the profile shows. */
class Person(@JvmField val id: Long, val firstName: String, val lastName: String = "", val user: UserData? = null) {
    fun getId() = id

    /**
     * Trims the result so that an empty last name leaves no trailing space: first "Jo" and last ""
     * give "Jo".
     */
    fun getFullName() = "$firstName $lastName".trim()

    /**
     * Renamed on the JVM so that its getter does not clash with the getFullName() method above.
     */
    @get:JvmName("fullName")
    val fullName: String get() = getFullName()

    /**
     * Compares against the session's current user, so that user must already be set.
     */
    val isCurrentUser: Boolean get() = id == User.current().id
    val avatarUrl: String? get() = user?.avatarUrl
    val backgroundImage: String? get() = user?.backgroundUrl
    val miniBio: String get() = user?.miniBio.orEmpty()
    val introduction: String get() = user?.introductionText.orEmpty()
    val badge: String get() = user?.badge.orEmpty()
    val location: String get() = user?.location.orEmpty()
    val isLocationGuessed: Boolean get() = user?.locationGuessed == true
    /**
     * Counts the follower list that the profile carried, giving zero with no profile; it is not a
     * separate count from the server.
     */
    val followers: Int get() = user?.followers.orEmpty().size
    val following: Int get() = user?.following.orEmpty().size
    val referredByUser: UserData? get() = user?.referredByUser
    val badgeCustomField get() = user?.badgeCustomField
    val eventsList: List<EventData> get() = user?.events.orEmpty()

    fun hasBackgroundBitmap() = backgroundImage != null

    fun getSegmentTitle(): String = user?.segment?.title.orEmpty()

    fun hasCustomizedSegment() = user?.segment != null

    fun getSimilarMembersList(): List<UserData> = user?.similarMembers.orEmpty()

    fun getReferredMembersList(): List<MemberRoleData> = user?.referredMembers.orEmpty()

    fun getPersonalLinksList(): List<LinkData> = user?.personalLinks.orEmpty()

    /** The spaces that the member belongs to, by the id of the network's collection that lists them. */
    fun getMideTecMap(): Map<Long, List<FlexSpaceMicroData>> = Network.current().flexSpaceCollections
        .associate { collection -> collection.id to collection.mideTec.filter { it.id in user?.spaceIds.orEmpty() } }.filterValues { it.isNotEmpty() }

    /**
     * Each factory takes one server shape, and only the UserData one keeps the profile.
     */
    companion object {
        /**
         * Builds from a post's or comment's creator, with both names but no profile.
         */
        @JvmStatic
        fun create(data: PersonTinyData) = Person(data.id, data.firstName, data.lastName)

        /** The member, their full name split at its first space. */
        @JvmStatic
        fun create(data: MemberData) = Person(data.id, data.fullName.substringBefore(' '), data.fullName.substringAfter(' ', ""))

        /** The member with their profile. */
        @JvmStatic
        fun create(data: UserData) = Person(data.id, data.firstName, data.lastName, data)
    }
}
