package com.syrino.android.data.json

import androidx.annotation.StringRes
import com.google.gson.annotations.SerializedName
import com.syrino.android.R

/** A member of a space or network with their role there: host, moderator or member. */
data class MemberRoleData(
    @SerializedName("id") val id: Long,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("last_name") val lastName: String,
    @SerializedName("role") val role: String,
) {
    @get:StringRes
    val roleTitle: Int get() = when (role) {
        "host" -> R.string.role_host
        "moderator" -> R.string.role_moderator
        else -> R.string.role_member
    }
}
