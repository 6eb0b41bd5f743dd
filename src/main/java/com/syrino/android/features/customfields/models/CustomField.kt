package com.syrino.android.features.customfields.models

import com.google.gson.annotations.SerializedName

/** A profile field that the network defines: the member's value, or segments shown as a bar of their badges. */
data class CustomField(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("value") val value: String? = null,
    @SerializedName("segments") val segments: List<Segment> = emptyList(),
    @SerializedName("total_memberships") val totalMemberships: Int = 0,
) {
    data class Segment(@SerializedName("id") val id: Long, @SerializedName("avatar_url") val avatarURL: String?)
}
