package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A card that asks the member to fill in part of their profile, in its two states. */
data class PromptData(
    @SerializedName("title") val title: String,
    @SerializedName("is_complete") val isComplete: Boolean,
    @SerializedName("complete_subtitle") val completeSubtitle: String,
    @SerializedName("complete_action") val completeAction: String?,
    @SerializedName("incomplete_subtitle") val incompleteSubtitle: String,
    @SerializedName("incomplete_action") val incompleteAction: String?,
)
