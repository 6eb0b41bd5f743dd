/*
 * Runs as a coroutine block that fetches the conversation by id, replaces its data, registers it
 * by id in Conversations and refreshes the fragment's title. On a CommandError it logs a warning
 * and returns, so the data, the registry and the title stay as they were.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Loads the conversation anew, registers it and shows its title on the screen. */
class ConversationLoadJob(private val conversation: Conversation, private val fragment: BaseConversationDetailFragment) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            conversation.data = NetworkPresenter.getConversation(conversation.id)
        } catch (e: CommandError) {
            return Timber.w(e, "Could not load conversation %d", conversation.id)
        }
        Conversations.registerConversation(conversation)
        fragment.updateTitle()
    }
}
