package com.syrino.android.features.chat.data

import com.syrino.android.data.json.chat.ChatMessageData

/** A chat message as it reached the conversation, and whether it is one the conversation has not shown yet. */
data class ChatMessagePayload(val message: ChatMessageData, val isNewMessage: Boolean)
