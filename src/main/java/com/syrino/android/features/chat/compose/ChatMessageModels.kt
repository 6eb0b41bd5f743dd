/*
 * Maps each message to one ChatMessageModel from only that message, the one before it and the
 * unread count. Days are compared in the device's zone, so date separators and grouping follow the
 * user's local midnight. Content is picked as image, file, large emoji or HTML text, in that
 * order.
 */
package com.syrino.android.features.chat.compose

import androidx.compose.ui.Alignment
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.extensions.parseAsISO8601
import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition
import com.syrino.android.features.chat.compose.models.ChatHeaderModel
import com.syrino.android.features.chat.compose.models.ChatLineSeparatorModel
import com.syrino.android.features.chat.compose.models.ChatMessageModel
import com.syrino.android.features.chat.compose.models.ChatMessageTypeModel
import com.syrino.android.features.chat.compose.models.ChatRepliesBarModel
import com.syrino.android.ui.compose.components.avatar.single.SingleAvatarModel
import com.syrino.android.ui.compose.components.image.ImageModel
import java.time.ZoneId

/** Turns a conversation's messages, oldest first, into what ChatMessageComponent draws. */
object ChatMessageModels {
    /**
     * A message shows its writer unless it follows the same writer's message within the separator
     * time on the same day; a date goes above the first message of each day; the "Unread" line
     * goes above the first of the last [unreadCount] messages.
     */
    fun build(messages: List<ChatMessageData>, unreadCount: Int, onLinkClicked: (String) -> Unit, onReplies: (ChatMessageData) -> Unit): List<ChatMessageModel> =
        messages.mapIndexed { index, message ->
            val previous = messages.getOrNull(index - 1)
            // Parsed to a local date in the system zone, so messages at 23:50 and 00:10 local time
            // fall on different days.
            val newDay = previous == null || day(previous) != day(message)
            // previous is non-null here because newDay is false only when it exists; another
            // writer or a gap past the threshold breaks the group.
            val grouped = !newDay && previous!!.creatorId == message.creatorId && !message.exceedsSeparatorThreshold(previous)
            // For 10 messages and unreadCount 3 this marks index 7; a count above the list size
            // gives a negative index, so no line is drawn.
            val firstUnread = unreadCount > 0 && index == messages.size - unreadCount
            // The first unread message always shows its writer, even inside a group.
            ChatMessageModel(
                chatMessage = type(message, onLinkClicked),
                headerModel = ChatHeaderModel(SingleAvatarModel(ImageModel.simpleAvatarImageModel(message.user.avatarUrl)),
                    message.createdAt, showAttribution = !grouped || firstUnread, showTimeSeparator = newDay, userFullName = message.user.fullName),
                lineSeparatorModel = if (firstUnread) ChatLineSeparatorModel(MNString.fromStringRes(R.string.unread), MNTheme.colors.iconTheme,
                    MNTheme.colors.iconTheme, Alignment.CenterHorizontally) else null,
                lineSeparatorPosition = if (firstUnread) ChatLineSeparatorPosition.TOP_OUTSIDE else null,
                repliesBarModel = if (message.hasReplies) ChatRepliesBarModel(message.replyCount, message.participants, message.lastReplyAt) { onReplies(message) } else null,
                isReply = message.replyToId > 0,
            )
        }

    private fun day(message: ChatMessageData) = message.createdAt.parseAsISO8601().withZoneSameInstant(ZoneId.systemDefault()).toLocalDate()

    private fun type(message: ChatMessageData, onLinkClicked: (String) -> Unit): ChatMessageTypeModel = when {
        // The type check comes first, so an image or file message never shows its text.
        message.type == "image" -> ChatMessageTypeModel.ImageMessage(message.thumbnailUrl)
        message.type == "file" -> ChatMessageTypeModel.FileMessage(message.fileName, message.link)
        isEmojiOnly(message.htmlText) -> ChatMessageTypeModel.EmojiMessage(message.htmlText.trim())
        else -> ChatMessageTypeModel.TextMessage(message.htmlText, onLinkClicked)
    }

    /** Whether the text is emoji alone, such as "🎉" or "👍🏽", which are drawn large. */
    fun isEmojiOnly(text: String): Boolean = text.isNotBlank() && text.codePoints().allMatch {
        // Allowed code points are other and modifier symbols, the zero-width joiner, variation
        // selector-16 and whitespace; "👍🏽" passes as U+1F44D, an other symbol, plus a skin-tone
        // modifier symbol, while any letter or digit fails.
        Character.getType(it) == Character.OTHER_SYMBOL.toInt() || Character.getType(it) == Character.MODIFIER_SYMBOL.toInt() ||
            it == 0x200D || it == 0xFE0F || Character.isWhitespace(it)
    }
}
