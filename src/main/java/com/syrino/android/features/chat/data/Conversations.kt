package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber

/** The spaces' conversations, each fetched once. */
object Conversations {
    private val bySpace = HashMap<Long, ConversationData>()
    private val byId = HashMap<Long, Conversation>()

    fun registerConversation(conversation: Conversation) { byId[conversation.id] = conversation }

    fun getConversation(id: Long): Conversation? = byId[id]

    @JvmStatic
    fun findConversationById(spaceId: Long): ConversationData? = bySpace[spaceId]

    /** Keeps the page's conversations by space and hands their list on. */
    @JvmStatic
    fun handleConversationList(onResult: MNConsumer<Any?>, page: ListData<*>) {
        page.items.filterIsInstance<ConversationData>().forEach { bySpace[it.spaceId] = it }
        onResult.accept(page.items)
    }

    /** Logs the failed fetch and hands on false, as a failed member conversation does. */
    @JvmStatic
    fun handleConversationError(onResult: MNConsumer<Any?>, error: CommandError) {
        Timber.e("Could not fetch conversations: %s", error.message)
        onResult.accept(false)
    }

    /** The space's conversation to onSuccess: the one fetched before, unless forceRefresh, or the server's. */
    fun getOrFetch(handler: SubscriptionHandler, spaceId: Long, forceRefresh: Boolean = false, onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>) {
        if (!forceRefresh) bySpace[spaceId]?.let { return onSuccess.accept(it) }
        handler.request({ NetworkPresenter.getSpaceConversation(spaceId) }, MNConsumer {
            bySpace[spaceId] = it
            onSuccess.accept(it)
        }, onError)
    }

    /** Sends the user's change (read, archive or mute) of the conversation; the server's copy replaces it, then onDone runs. */
    @JvmStatic
    fun update(handler: SubscriptionHandler, conversation: Conversation, change: String, onDone: MNAction?) =
        handler.request({ NetworkPresenter.updateConversation(conversation.id, change) }, MNConsumer {
            conversation.data = it
            MNCallback.safeInvoke(onDone)
        }, MNConsumer(DialogUtil::showError))
}
