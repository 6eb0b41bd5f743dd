package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.MemberData

/** A conversation: a space's chat, or the user's chat with members; muted for the user or not. */
data class ConversationData(
    @SerializedName("id") val id: Long,
    @SerializedName("space_id") val spaceId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("member_count") var memberCount: Int = 0,
    @SerializedName("users") var users: List<MemberData>? = null,
    @SerializedName("muted") val muted: Boolean = false,
)
