package com.syrino.android.features.chat.services

import com.syrino.android.app.network.NetworkPresenter

/** Loads the message that started a conversation, if it has any. */
class ConversationStarterServiceImpl {
    suspend fun getStarter(conversationId: Long) = NetworkPresenter.getConversationMessages(conversationId).items.firstOrNull()
}
