/*
 * Wraps an ImageAttachmentSize as the style that an image attachment card reads.
 */
package com.syrino.android.ui.compose.components.attachments

data class ImageAttachmentStyle(val sizes: ImageAttachmentSize)
