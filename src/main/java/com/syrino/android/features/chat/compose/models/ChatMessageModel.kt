/*
 * Groups one message's content, header, optional separator and optional replies bar so they can be
 * drawn.
 */
package com.syrino.android.features.chat.compose.models

import com.syrino.android.features.chat.compose.enums.ChatLineSeparatorPosition

/** One message as ChatMessageComponent draws it. */
data class ChatMessageModel(
    val chatMessage: ChatMessageTypeModel,
    val headerModel: ChatHeaderModel,
    val lineSeparatorModel: ChatLineSeparatorModel? = null,
    val lineSeparatorPosition: ChatLineSeparatorPosition? = null,
    val repliesBarModel: ChatRepliesBarModel? = null,
    val isReply: Boolean = false,
) {
    /**
     * True only when both the separator model and its position are set; either one alone means no
     * separator.
     */
    val hasLineSeparator: Boolean get() = lineSeparatorModel != null && lineSeparatorPosition != null
}
