package com.syrino.android.features.chat.fragments

/** A conversation drawn where the network has moved chat to Compose; its view model names the conversation. */
open class BaseConversationDetailFragment : ConversationFragment() {
    class ViewModel(val conversationId: Long)

    val viewModel by lazy { ViewModel(conversation.id) }
}
