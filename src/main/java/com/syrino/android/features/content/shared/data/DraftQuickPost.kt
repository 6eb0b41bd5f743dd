package com.syrino.android.features.content.shared.data

import com.google.gson.annotations.SerializedName

/** A quick post being written, kept as a draft: its text and the content groups that it goes to. */
data class DraftQuickPost(
    @SerializedName("text") val text: String,
    @SerializedName("michelin_star_content_group_ids") val michelinStarContentGroupIds: List<Long> = emptyList(),
)
