package com.syrino.android.features.midetec.data

import com.google.gson.annotations.SerializedName

/** A space of the user's with their role in it: host, moderator or member. */
data class FlexSpaceMicroWithRoleData(
    @SerializedName("id") val id: Long,
    @SerializedName("role") val role: String,
)
