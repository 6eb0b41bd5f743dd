package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations

/** A conversation's screen for a conversation registered in Conversations: its title says when it is muted. */
open class BaseConversationDetailFragment : ConversationFragment() {
    class ViewModel(val conversationId: Long)

    val viewModel by lazy { ViewModel(requireArguments().getLong("conversation_id")) }

    val conversation: Conversation get() = Conversations.getConversation(viewModel.conversationId)!!

    fun updateTitle() = setTitle(conversation.data.title.let { if (conversation.isMuted()) getString(R.string.muted_title_template, it) else it })

    companion object {
        fun create(conversation: Conversation) = ConversationFragment.create(conversation.data, BaseConversationDetailFragment()).also {
            Conversations.registerConversation(conversation)
        }
    }
}
