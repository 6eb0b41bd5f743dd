package com.syrino.android.features.chat.services

import com.syrino.android.app.network.NetworkPresenter

/** Loads a conversation's messages from the server. */
class ChatMessagesServiceImpl {
    suspend fun getMessages(conversationId: Long) = NetworkPresenter.getConversationMessages(conversationId).items
}
