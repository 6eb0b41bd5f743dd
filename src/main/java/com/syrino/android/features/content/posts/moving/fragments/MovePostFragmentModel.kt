package com.syrino.android.features.content.posts.moving.fragments

import com.syrino.android.features.media.attachments.MediaAttachmentModel

/** A post being moved to another space: its pictures and videos. */
class MovePostFragmentModel {
    val multiMedia = ArrayList<MediaAttachmentModel>()
}
