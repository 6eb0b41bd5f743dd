package com.syrino.android.data.json.space

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.MemberData

/** A segment of members that the server put together, with its members. */
class GeneratedSegmentData(
    @SerializedName("title") val title: String,
    @SerializedName("members") val members: List<MemberData>,
)
