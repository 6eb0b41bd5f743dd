package com.syrino.android.features.customfields.models

import com.google.gson.annotations.SerializedName

/** A profile field whose answers are segments, shown as a bar of their badges. */
data class CustomField(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("segments") val segments: List<Segment>,
    @SerializedName("total_memberships") val totalMemberships: Int,
) {
    data class Segment(@SerializedName("id") val id: Long, @SerializedName("avatar_url") val avatarURL: String?)
}
