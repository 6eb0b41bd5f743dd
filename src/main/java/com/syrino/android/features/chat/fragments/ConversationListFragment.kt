package com.syrino.android.features.chat.fragments

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import menuactions.ErrorHandler

/** The user's conversations in the network: their spaces' chats and those with members; a tap opens one. */
class ConversationListFragment : BaseSettingsFragment<ConversationListFragment>() {
    override fun onSetupComponents() {
        setTitle(R.string.conversations)
        request({ NetworkPresenter.getConversations() }, { conversations ->
            conversations.items.forEach { conversation ->
                addButton(MNString.fromString(conversation.title), action = { FragmentNavigator.showFragment(ConversationFragment.create(conversation)) })
            }
        }, ErrorHandler(3))
    }
}
