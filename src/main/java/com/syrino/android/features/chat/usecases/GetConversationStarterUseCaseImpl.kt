/*
 * A thin use case that returns, unchanged, whatever the service loads as the conversation's
 * starter, and can be called like a function through invoke.
 */
package com.syrino.android.features.chat.usecases

import com.syrino.android.features.chat.services.ConversationStarterServiceImpl

/** The message that started a conversation. */
class GetConversationStarterUseCaseImpl(private val service: ConversationStarterServiceImpl) {
    suspend operator fun invoke(conversationId: Long) = service.getStarter(conversationId)
}
