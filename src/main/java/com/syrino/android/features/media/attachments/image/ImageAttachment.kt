package com.syrino.android.features.media.attachments.image

/** An image attached to a post or message. */
class ImageAttachment {
    var imageUrl: String = ""

    companion object {
        @JvmStatic
        fun create(imageUrl: String) = ImageAttachment().also { it.imageUrl = imageUrl }
    }
}
