package com.syrino.android.features.chat.fragments

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.ui.utils.DialogUtil

/** Opens the conversation that the member screen picked. */
fun createConversation(fragment: ConversationMemberFragment, conversation: ConversationData) {
    if (fragment.isResumed) FragmentNavigator.showFragment(ConversationFragment.create(conversation))
}

/** Marks the row's conversation read, shows the server's copy in the row and opens the conversation. */
suspend fun updateListItem(fragment: LegacyConversationListFragment, item: ConversationListItemModel) {
    try {
        item.conversation = NetworkPresenter.updateConversation(item.conversation.id, "read")
    } catch (e: CommandError) {
        return DialogUtil.showError(e)
    }
    item.markDirty()
    if (fragment.isResumed) FragmentNavigator.showFragment(ConversationFragment.create(item.conversation, LegacyPairConversationDetailFragment()))
}
