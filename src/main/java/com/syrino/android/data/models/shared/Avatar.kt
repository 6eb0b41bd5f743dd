package com.syrino.android.data.models.shared

import com.syrino.android.data.json.MemberData

/** What an avatar shows: a person's picture; updateTrackingMode keeps it following changes to the person. */
class Avatar(
    val person: MemberData?,
    val imageUrl: String?,
    var updateTrackingMode: Boolean = false,
) {
    companion object {
        @JvmStatic
        val EMPTY = Avatar(null, null)

        @JvmStatic
        @JvmOverloads
        fun createForPerson(person: MemberData, updateTrackingMode: Boolean = false) =
            Avatar(person, person.avatarUrl, updateTrackingMode)
    }
}
