package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.models.utils.ToastUtil
import kotlinx.coroutines.CoroutineScope

/** Tells the user that the conversation of the list is now muted or unmuted. */
class ConversationMuteJob(private val fragment: ConversationListFragment, private val conversation: Conversation) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = ToastUtil.showDefault(MNString.fromStringRes(
        if (conversation.isMuted()) R.string.mute_success_toast_template else R.string.unmute_success_toast_template, conversation.data.title))
}
