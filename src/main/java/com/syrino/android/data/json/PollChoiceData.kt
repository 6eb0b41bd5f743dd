package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One answer of a poll: how many gave it, and whether the user did. */
data class PollChoiceData(
    @SerializedName("id") val id: Long,
    @SerializedName("text") val text: String,
    @SerializedName("answers_count") val answersCount: Int = 0,
    @SerializedName("has_answered") val hasAnswered: Boolean = false,
)
