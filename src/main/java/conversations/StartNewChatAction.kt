package conversations

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment

/** Starts a new chat from the conversation list: opens the members to chat with. */
class StartNewChatAction(private val fragment: ConversationListFragment, private val caseId: Int) : () -> Unit {
    override fun invoke() = FragmentNavigator.showFragment(ConversationMemberFragment())
}
