/*
 * A thin use case that returns the service's messages for a conversation id, and can be called
 * like a function.
 */
package com.syrino.android.features.chat.usecases

import com.syrino.android.features.chat.services.ChatMessagesServiceImpl

/** A conversation's messages. */
class GetMessagesUseCaseImpl(private val service: ChatMessagesServiceImpl) {
    suspend operator fun invoke(conversationId: Long) = service.getMessages(conversationId)
}
