/*
 * Gives preview tools one ImageAttachmentStyle per ImageAttachmentSize entry, in declaration
 * order: Small, then Medium.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class ImageAttachmentStyleProvider : PreviewParameterProvider<ImageAttachmentStyle> {
    override val values = ImageAttachmentSize.entries.asSequence().map(::ImageAttachmentStyle)
}
