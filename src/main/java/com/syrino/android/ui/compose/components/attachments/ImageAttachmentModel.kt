/*
 * Holds just the image URL that an image attachment view needs.
 */
package com.syrino.android.ui.compose.components.attachments

import androidx.compose.runtime.Immutable

import com.syrino.android.features.media.attachments.image.ImageAttachment

@Immutable
data class ImageAttachmentModel(
    val url: String,
) {
    companion object {
        /**
         * Takes only the attachment's imageUrl.
         */
        fun fromAttachment(
            attachment: ImageAttachment
        ) = ImageAttachmentModel(attachment.imageUrl)
    }
}
