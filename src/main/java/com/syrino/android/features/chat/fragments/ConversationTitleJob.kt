/*
 * Fetches the fragment's current conversation into its data, then updates the title only if the
 * fragment is still added. A CommandError is logged as a warning and ends the job.
 */
package com.syrino.android.features.chat.fragments

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Loads the screen's conversation anew and shows its title as the server has it. */
class ConversationTitleJob(private val fragment: BaseConversationDetailFragment) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val conversation = fragment.conversation
        try {
            conversation.data = NetworkPresenter.getConversation(conversation.id)
        } catch (e: CommandError) {
            return Timber.w(e, "Could not load conversation %d", conversation.id)
        }
        // The fetch suspends, so the screen may have been removed by the time it returns.
        if (fragment.isAdded) fragment.updateTitle()
    }
}
