package com.syrino.android.features.chat.compose

import com.syrino.android.features.chat.compose.models.ChatMessageModel

/** What the parts of a chat message draw from. */
interface ChatMessageScope {
    val model: ChatMessageModel
}

class ChatMessageScopeImpl(override val model: ChatMessageModel) : ChatMessageScope
