package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A member of a network: name, avatar and the title that the network gives them. */
data class MemberData(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("full_name") val fullName: String = "",
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("first_name") val firstName: String = "",
    @SerializedName("last_name") val lastName: String? = null,
) {
    /** A member that the server gave, unlike the blank default. */
    val isNotEmpty: Boolean get() = id != -1L
}
