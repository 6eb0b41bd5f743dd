package com.syrino.android.features.media.attachments

import com.syrino.android.ui.components.ImageBoxModel

/** An image or a video's still attached to a post, shown as a tile. */
class MediaAttachmentModel : ImageBoxModel()
