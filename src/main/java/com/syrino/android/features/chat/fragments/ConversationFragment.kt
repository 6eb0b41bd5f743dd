package com.syrino.android.features.chat.fragments

import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.features.chat.compose.ChatMessageModels
import com.syrino.android.features.chat.compose.ChatMessagesComponent
import com.syrino.android.features.chat.compose.ChatMessagesModel
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import menuactions.ErrorHandler

/**
 * A conversation: its title and its messages. Where the network has moved chat to Compose, the
 * messages are drawn by ChatMessageComponent; otherwise each is a text with its writer's name.
 */
open class ConversationFragment : FullComponentFragment() {
    open val drawsInCompose: Boolean get() = Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(requireArguments().getString(TITLE)!!)
        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_8dp, R.dimen.pixel_16dp, null)
        addComposer()
        loadMessages()
    }

    private fun loadMessages() {
        request({ NetworkPresenter.getConversationMessages(requireArguments().getLong(ID)) }, { messages ->
            if (drawsInCompose) return@request addBodyComponent(ChatMessagesComponent(ChatMessagesModel(composeMessages(messages.items))))
            messages.items.forEach { message ->
                addBodyComponent(TextComponent(TextModel().setTextAsHtml("<b>${TextUtils.htmlEncode(message.user.fullName)}</b><br>${message.htmlText}")))
            }
        }, ErrorHandler(3))
    }

    /** The box that sends a message to the conversation; the messages load again once the server has stored it. */
    private fun addComposer() {
        val input = EditText(viewContext).apply { setHint(R.string.write_a_message) }
        val send = TextView(viewContext).apply {
            setText(R.string.send)
            setTextAppearance(R.style.Button_NavItemSecondary)
        }
        send.setOnClickListener {
            val text = input.text.toString().trim().takeIf { it.isNotEmpty() } ?: return@setOnClickListener
            request({ NetworkPresenter.sendConversationMessage(requireArguments().getLong(ID), TextUtils.htmlEncode(text)) }, {
                input.text.clear()
                onSetupContainer()
                loadMessages()
            }, ErrorHandler(3))
        }
        addFooterComponent(ViewComponent(LinearLayout(viewContext).apply {
            addView(input, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(send)
        }))
    }

    /** The messages with the space's unread ones marked; a writer's tap opens their profile, a replies tap the thread. */
    private fun composeMessages(messages: List<ChatMessageData>) = ChatMessageModels.build(messages,
        MBApplication.mainActivity.indicatorsRepository.get(requireArguments().getLong(SPACE_ID))?.unreadMessageCount ?: 0, UrlUtil::handleUrl) {
        FragmentNavigator.showFragment(create(ConversationData(it.conversationThreadId, requireArguments().getLong(SPACE_ID), getString(R.string.replies))))
    }.zip(messages) { model, message -> model to { ProfileFragment.createForUser(message.creatorId).show() } }

    companion object {
        private const val ID = "conversation_id"
        private const val SPACE_ID = "space_id"
        private const val TITLE = "title"

        fun create(conversation: ConversationData, screen: ConversationFragment = ConversationFragment()) =
            screen.apply { arguments = bundleOf(ID to conversation.id, SPACE_ID to conversation.spaceId, TITLE to conversation.title) }

        /** Opens the user's conversation with the member on the screen given. */
        fun launchForMember(member: MemberThinData, screen: ConversationFragment) =
            MBApplication.mainActivity.request({ NetworkPresenter.getMemberConversation(member.id) }, { FragmentNavigator.showFragment(create(it, screen)) }, ErrorHandler(3))
    }
}
