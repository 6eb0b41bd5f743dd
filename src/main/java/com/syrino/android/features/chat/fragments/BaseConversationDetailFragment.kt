package com.syrino.android.features.chat.fragments

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrino.android.R
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A conversation's screen. */
open class BaseConversationDetailFragment : FullComponentFragment() {
    /** What a conversation without messages shows. */
    @Composable
    fun EmptyChatState() = Text(stringResource(R.string.no_messages_yet))
}
