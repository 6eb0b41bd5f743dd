package com.syrino.android.features.content.posts.global.fragments

import com.syrino.android.features.media.attachments.MediaAttachmentModel

/** A new post's pictures and videos. */
class GlobalCreationFragmentModel {
    val multiMedia = ArrayList<MediaAttachmentModel>()
}
