package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The spaces' conversations, each fetched once. */
object Conversations {
    private val bySpace = HashMap<Long, ConversationData>()

    @JvmStatic
    fun findConversationById(spaceId: Long): ConversationData? = bySpace[spaceId]

    /** The space's conversation to onSuccess: the one fetched before, unless forceRefresh, or the server's. */
    fun getOrFetch(handler: SubscriptionHandler, spaceId: Long, forceRefresh: Boolean = false, onSuccess: MNConsumer<Any?>, onError: MNConsumer<Any?>) {
        if (!forceRefresh) bySpace[spaceId]?.let { return onSuccess.accept(it) }
        handler.request({ NetworkPresenter.getSpaceConversation(spaceId) }, MNConsumer {
            bySpace[spaceId] = it
            onSuccess.accept(it)
        }, onError)
    }
}
