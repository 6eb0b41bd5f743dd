package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A member as a post or comment names its creator. */
data class PersonTinyData(
    @SerializedName("id") val id: Long,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
) {
    val fullName: String get() = "$firstName $lastName"
}
