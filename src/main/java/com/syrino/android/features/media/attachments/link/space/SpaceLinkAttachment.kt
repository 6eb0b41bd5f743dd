package com.syrino.android.features.media.attachments.link.space

/** A link to a space attached to a post or message. */
class SpaceLinkAttachment(
    val avatarImageUrl: String,
    val title: String,
    val description: String,
    val actionText: String?,
    val imageUrl: String?,
)
