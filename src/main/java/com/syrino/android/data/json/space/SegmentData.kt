package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName

/** A segment that members of a network can belong to. */
data class SegmentData(
    @SerializedName("id") @JvmField val id: Long,
    @SerializedName("title") @JvmField val title: String,
)
