package com.syrino.android.features.chat.compose.models

import com.syrino.android.data.json.PersonTinyData

/** The replies under a message: how many, who wrote them, when the last came (ISO-8601), and what a tap does. */
data class ChatRepliesBarModel(
    val repliesCount: Int,
    val participants: List<PersonTinyData>,
    val lastReplyTimestamp: String,
    val onRepliesButtonClicked: () -> Unit,
)
