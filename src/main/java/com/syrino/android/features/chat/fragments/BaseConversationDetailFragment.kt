package com.syrino.android.features.chat.fragments

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R

/** A conversation drawn where the network has moved chat to Compose; its view model names the conversation. */
open class BaseConversationDetailFragment : ConversationFragment() {
    class ViewModel(val conversationId: Long)

    val viewModel by lazy { ViewModel(conversation.id) }

    /** What a conversation without messages shows. */
    @Composable
    fun EmptyChatState() = Text(stringResource(R.string.no_messages_yet))
}
