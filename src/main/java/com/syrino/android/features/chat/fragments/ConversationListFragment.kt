/*
 * Lists the user's conversations as buttons that are built once the fetch on setup succeeds. Each
 * button opens the conversation screen with that conversation's data. A long press opens the more
 * menu, and its choice goes to a DispatchingConsumer built from this fragment and that
 * conversation. The title's add icon also dispatches through a DispatchingConsumer. The search
 * bar's term feeds StartNewChat, and reload sets up the container again before fetching.
 */
package com.syrino.android.features.chat.fragments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.utils.DialogUtil
import menuactions.ErrorHandler

/**
 * The user's conversations in the network: their spaces' chats and those with members; a tap opens one,
 * a long press offers to mute or archive it. The title's icon starts a new one.
 */
class ConversationListFragment : BaseSettingsFragment<ConversationListFragment>() {
    /**
     * StartNewChat reads the current search term from this component's model.
     */
    val searchBarComponent = SearchBarComponent(SearchBarModel())

    /** Offers to start a chat with the search term. */
    @Composable
    fun StartNewChat(onClick: () -> Unit) =
        Text(stringResource(R.string.start_new_chat, searchBarComponent.model.searchTerm), Modifier.clickable(onClick = onClick).padding(16.dp))

    override fun onSetupComponents() {
        setTitle(R.string.conversations)
        // Each fetched item is wrapped in a Conversation. A muted one gets its title through the
        // muted template, the same way ConversationFragment.updateTitle builds it.
        request({ NetworkPresenter.getConversations() }, { conversations ->
            conversations.items.map(::Conversation).forEach { conversation ->
                val title = conversation.data.title.let { if (conversation.isMuted) getString(R.string.muted_template, it) else it }
                addButton(MNString.fromString(title), action = { FragmentNavigator.showFragment(ConversationFragment.create(conversation.data)) }).rootView.setOnLongClickListener {
                    // Returning true consumes the long press, so the button's tap action does not
                    // also run.
                    DialogUtil.showGroupConversationMoreMenu(conversation.id, conversation.isMuted, MNConsumer { DispatchingConsumer(this, conversation).accept(it) })
                    true
                }
            }
        }, ErrorHandler(3))
    }

    override fun onTitleModel(model: TitleModel) {
        model.setPrimaryRightIcon(R.drawable.add_16) { DispatchingConsumer(this, model, 0).accept(IconGutterModel(R.drawable.add_16)) }
    }

    /** Shows the conversations as the server has them now. */
    fun reload() {
        // The container is set up before the components, the same order ConversationFragment uses
        // before reloading messages after a send.
        onSetupContainer()
        onSetupComponents()
    }
}
