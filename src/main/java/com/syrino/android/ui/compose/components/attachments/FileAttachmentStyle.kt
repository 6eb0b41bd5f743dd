/*
 * Wraps a FileAttachmentSize as the style that file attachment content reads.
 */
package com.syrino.android.ui.compose.components.attachments

data class FileAttachmentStyle(val size: FileAttachmentSize)
