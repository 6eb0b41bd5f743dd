package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A member with their membership of the space that the request was about. */
interface PersonThinData {
    val id: Long
    val membership: Membership

    /** A member's role in a space: host, moderator or member, or none. */
    data class Membership(@SerializedName("role") val role: String?)
}
