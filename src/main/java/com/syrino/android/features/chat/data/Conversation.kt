package com.syrino.android.features.chat.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A conversation as the user sees it: a space's chat, a thread, or a chat with one or more members; it loads its messages. */
class Conversation(
    var data: ConversationData,
    val getMessages: GetMessagesUseCaseImpl,
    val getConversationStarter: GetConversationStarterUseCaseImpl,
) {
    /** The message to scroll to once the conversation opens. */
    class GoToMessageData(val messageId: Long) : Serializable

    var goToMessageData: GoToMessageData? = null
        private set

    val id: Long @JvmName("id") get() = data.id
    fun getId(): Long = data.id

    val isMuted: Boolean @JvmName("muted") get() = data.muted
    fun isMuted(): Boolean = data.muted

    val isThread: Boolean get() = data.thread
    val isAllMemberChat: Boolean get() = data.spaceId != 0L && !data.thread
    private val others: List<MemberData> get() = data.users.orEmpty().filter { it.id != User.current().id }
    val isSingleUser: Boolean get() = data.spaceId == 0L && others.size <= 1
    val isGroupChat: Boolean get() = data.spaceId == 0L && others.size > 1
    val pairedMember: MemberData? get() = others.singleOrNull()

    @JvmName("goToMessage")
    fun setGoToMessageData(goTo: GoToMessageData) { goToMessageData = goTo }

    fun archive(handler: SubscriptionHandler, onDone: MNAction) = update(handler, "archive", onDone)

    fun toggleMute(handler: SubscriptionHandler, onDone: MNAction) = update(handler, if (isMuted()) "unmute" else "mute", onDone)

    private fun update(handler: SubscriptionHandler, action: String, onDone: MNAction) =
        handler.request({ NetworkPresenter.updateConversation(id, action) }, MNConsumer {
            data = it
            onDone.run()
        }, MNConsumer<CommandError> { DialogUtil.showError(it) })

    companion object {
        @JvmStatic
        fun create(data: ConversationData, getMessages: GetMessagesUseCaseImpl, getStarter: GetConversationStarterUseCaseImpl) =
            Conversation(data, getMessages, getStarter)

        /** Takes the conversation as fetched anew and hands it on. */
        @JvmStatic
        fun onConversationFetched(conversation: Conversation, onSuccess: MNConsumer<Any?>, data: ConversationData) {
            conversation.data = data
            onSuccess.accept(conversation)
        }
    }
}
