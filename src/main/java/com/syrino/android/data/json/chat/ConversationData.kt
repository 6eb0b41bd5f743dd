package com.syrino.android.data.json.chat

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.MemberData

/** A conversation: a space's chat, a thread of replies, or members' chat (its users); muted and archived for the user. */
data class ConversationData(
    @SerializedName("id") val id: Long,
    @SerializedName("space_id") val spaceId: Long,
    @SerializedName("title") val title: String,
    @SerializedName("member_count") var memberCount: Int = 0,
    @SerializedName("users") var users: List<MemberData>? = null,
    @SerializedName("muted") val muted: Boolean = false,
    @SerializedName("thread") val thread: Boolean = false,
    @SerializedName("archived") val archived: Boolean = false,
)
