package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A filter or a sort of a feed. */
data class FeedOptionData(@SerializedName("id") val id: Long, @SerializedName("name") val name: String)
