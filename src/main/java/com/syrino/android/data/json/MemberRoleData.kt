package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A member of a space or network with their role there: host, moderator or member. */
data class MemberRoleData(
    @SerializedName("id") val id: Long,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("role") val role: String,
)
