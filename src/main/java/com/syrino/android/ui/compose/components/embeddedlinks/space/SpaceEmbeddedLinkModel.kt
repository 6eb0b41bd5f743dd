/*
 * Holds the text and image URLs a space link card shows; fromAttachment builds one from a
 * SpaceLinkAttachment by wrapping its title and description as MNString values.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.space

import androidx.compose.runtime.Immutable

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachment

@Immutable
data class SpaceEmbeddedLinkModel(
    val avatarUrl: String,
    val title: MNString,
    val subtitle: MNString,
    var actionText: MNString? = null,
    val thumbnailUrl: String? = null
) {
    companion object {
        /**
         * A null actionText on the attachment stays null; imageUrl passes through unfiltered, and
         * SpaceEmbeddedLinkComponent drops blank values.
         */
        fun fromAttachment(attachment: SpaceLinkAttachment): SpaceEmbeddedLinkModel {
            return SpaceEmbeddedLinkModel(
                avatarUrl = attachment.avatarImageUrl,
                title = MNString.fromString(attachment.title),
                subtitle = MNString.fromString(attachment.description),
                actionText = attachment.actionText?.let { MNString.fromString(it) },
                thumbnailUrl = attachment.imageUrl
            )
        }
    }
}
