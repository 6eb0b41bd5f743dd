package com.syrino.android.ui.compose.components.mediaattachment

/** An attachment to draw: an ImageAttachment or a FileAttachment. */
data class MediaAttachmentModel(val media: Any)
