package com.syrino.android.features.chat.fragments

import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.gson.Gson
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
import com.syrino.android.features.chat.data.Conversation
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

    /** The conversation shown, as the server last gave it. */
    lateinit var conversation: Conversation

    override fun onSetupComponents() {
        conversation = Conversation(Gson().fromJson(requireArguments().getString(DATA), ConversationData::class.java))
        updateTitle()
        withBodyMarginsRes(R.dimen.pixel_16dp, R.dimen.pixel_8dp, R.dimen.pixel_16dp, null)
        conversation.data.users?.let { members ->
            addFooterComponent(TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(getString(R.string.member_count_template, conversation.data.memberCount, members.joinToString { it.fullName })))))
        }
        addComposer()
        loadMessages()
    }

    /** Shows the conversation's title, marked while the user has it muted. */
    fun updateTitle() = conversation.data.title.let { setTitle(if (conversation.isMuted) getString(R.string.muted_template, it) else it) }

    protected open fun loadMessages() {
        request({ NetworkPresenter.getConversationMessages(conversation.id) }, { messages ->
            if (drawsInCompose) return@request addBodyComponent(ChatMessagesComponent(ChatMessagesModel(composeMessages(messages.items))))
            messages.items.forEach { addBodyComponent(messageComponent(it)) }
        }, ErrorHandler(3))
    }

    protected fun messageComponent(message: ChatMessageData) =
        TextComponent(TextModel().setTextAsHtml("<b>${TextUtils.htmlEncode(message.user.fullName)}</b><br>${message.htmlText}"))

    /** The box that sends a message to the conversation; the messages load again once the server has stored it. */
    private fun addComposer() {
        val input = EditText(viewContext).apply { setHint(R.string.write_a_message) }
        val send = TextView(viewContext).apply {
            setText(R.string.send)
            setTextAppearance(R.style.Button_NavItemSecondary)
        }
        send.setOnClickListener {
            val text = input.text.toString().trim().takeIf { it.isNotEmpty() } ?: return@setOnClickListener
            request({ NetworkPresenter.sendConversationMessage(conversation.id, TextUtils.htmlEncode(text)) }, {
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
        MBApplication.mainActivity.indicatorsRepository.get(conversation.data.spaceId)?.unreadMessageCount ?: 0, UrlUtil::handleUrl) {
        FragmentNavigator.showFragment(create(ConversationData(it.conversationThreadId, conversation.data.spaceId, getString(R.string.replies))))
    }.zip(messages) { model, message -> model to { ProfileFragment.createForUser(message.creatorId).show() } }

    companion object {
        private const val DATA = "conversation"

        fun create(conversation: ConversationData, screen: ConversationFragment = ConversationFragment()) =
            screen.apply { arguments = bundleOf(DATA to Gson().toJson(conversation)) }

        /** Opens, on the screen given, the user's conversation with the members picked, started on the server if they have none. */
        fun launchForPartialConversation(conversation: ConversationData, screen: ConversationFragment) = MBApplication.mainActivity.request(
            { NetworkPresenter.createConversation(conversation.users.orEmpty().map { it.id }) }, { FragmentNavigator.showFragment(create(it, screen)) }, ErrorHandler(3))

        /** Opens the user's conversation with the member on the screen given. */
        fun launchForMember(member: MemberThinData, screen: ConversationFragment) =
            MBApplication.mainActivity.request({ NetworkPresenter.getMemberConversation(member.id) }, { FragmentNavigator.showFragment(create(it, screen)) }, ErrorHandler(3))
    }
}
