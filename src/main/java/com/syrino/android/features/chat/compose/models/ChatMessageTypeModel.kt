package com.syrino.android.features.chat.compose.models

/** What a message holds: text, one emoji, a picture, a file, or an embedded link's attachment. */
sealed class ChatMessageTypeModel {
    data class TextMessage(val htmlText: String, val onLinkClicked: ((String) -> Unit)?) : ChatMessageTypeModel()

    data class EmojiMessage(val emoji: String) : ChatMessageTypeModel()

    data class ImageMessage(val imageUrl: String) : ChatMessageTypeModel()

    data class FileMessage(val fileName: String, val link: String) : ChatMessageTypeModel()

    data class EmbeddedLinkMessage(val attachment: Any) : ChatMessageTypeModel()
}
