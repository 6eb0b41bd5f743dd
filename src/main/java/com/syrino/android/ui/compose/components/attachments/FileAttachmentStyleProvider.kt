/*
 * Feeds preview tools one FileAttachmentStyle per FileAttachmentSize entry, in declaration order:
 * Small, then Medium.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

class FileAttachmentStyleProvider : PreviewParameterProvider<FileAttachmentStyle> {
    override val values = FileAttachmentSize.entries.asSequence().map(::FileAttachmentStyle)
}
