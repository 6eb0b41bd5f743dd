package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName

/** A conversation: a space's chat. */
data class ConversationData(
    @SerializedName("id") val id: Long,
    @SerializedName("space_id") val spaceId: Long,
    @SerializedName("title") val title: String,
)
