package chatcallbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** What follows a change to a conversation: kind 2, archived, says so and shows the list without it. */
class ActionCallback(val kind: Int, val conversation: Conversation) : MNAction, Serializable {
    override fun runThrows() {
        ToastUtil.showNeutral(R.string.conversation_archived)
        (FragmentNavigator.getCurrentFragment() as? ConversationListFragment)?.reload()
    }
}
