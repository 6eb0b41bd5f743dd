package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import menuactions.ErrorHandler

/** The user's conversations in the network: their spaces' chats and those with members; a tap opens one. */
class ConversationListFragment : BaseSettingsFragment<ConversationListFragment>() {
    val searchBarComponent = SearchBarComponent(SearchBarModel())

    /** Offers to start a chat with the search term. */
    @Composable
    fun StartNewChat(onClick: () -> Unit) =
        Text(stringResource(R.string.start_new_chat, searchBarComponent.model.searchTerm), Modifier.clickable(onClick = onClick).padding(16.dp))

    override fun onSetupComponents() {
        setTitle(R.string.conversations)
        request({ NetworkPresenter.getConversations() }, { conversations ->
            conversations.items.forEach { conversation ->
                addButton(MNString.fromString(conversation.title), action = { FragmentNavigator.showFragment(ConversationFragment.create(conversation)) })
            }
        }, ErrorHandler(3))
    }
}
