package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One answer of a poll. */
data class PollChoiceData(@SerializedName("id") val id: Long, @SerializedName("text") val text: String)
