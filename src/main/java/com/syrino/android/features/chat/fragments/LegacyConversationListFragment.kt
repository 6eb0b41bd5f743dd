package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.chat.component.ConversationListItemComponent
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import menuactions.ErrorHandler

/** The user's conversations as rows, on the screen used before the compose migration; a tap marks one read and opens it. */
class LegacyConversationListFragment : FullComponentFragment() {
    override fun onSetupComponents() {
        setTitle(R.string.conversations)
        request({ NetworkPresenter.getConversations() }, { conversations ->
            conversations.items.map(::ConversationListItemModel).forEach { item ->
                addBodyComponent(ConversationListItemComponent(item).setOnClickListener { DispatchingConsumer(this, item, 7).accept(item) })
            }
        }, ErrorHandler(3))
    }
}
