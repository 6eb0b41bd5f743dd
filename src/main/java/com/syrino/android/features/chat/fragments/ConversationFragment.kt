package com.syrino.android.features.chat.fragments

import android.text.TextUtils
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import menuactions.ErrorHandler

/** A conversation: its title and its messages, each with its writer's name. */
open class ConversationFragment : FullComponentFragment() {
    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(requireArguments().getString(TITLE)!!)
        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_8dp, R.dimen.pixel_16dp, null)
        request({ NetworkPresenter.getConversationMessages(requireArguments().getLong(ID)) }, { messages ->
            messages.items.forEach { message ->
                addBodyComponent(TextComponent(TextModel().setTextAsHtml("<b>${TextUtils.htmlEncode(message.user.fullName)}</b><br>${message.htmlText}")))
            }
        }, ErrorHandler(3))
    }

    companion object {
        private const val ID = "conversation_id"
        private const val TITLE = "title"

        fun create(conversation: ConversationData, screen: ConversationFragment = ConversationFragment()) =
            screen.apply { arguments = bundleOf(ID to conversation.id, TITLE to conversation.title) }

        /** Opens the user's conversation with the member on the screen given. */
        fun launchForMember(member: MemberThinData, screen: ConversationFragment) =
            MBApplication.mainActivity.request({ NetworkPresenter.getMemberConversation(member.id) }, { FragmentNavigator.showFragment(create(it, screen)) }, ErrorHandler(3))
    }
}
