package com.syrino.android.features.media.attachments

import com.syrino.android.data.json.AssetData
import com.syrino.android.ui.components.ImageBoxModel

/** An image or a video's still attached to a post, shown as a tile. */
class MediaAttachmentModel : ImageBoxModel() {
    var attachment: AssetData? = null
        set(value) {
            field = value
            imageUrl = value?.assetUrl
            isVideo = value?.isVideo == true
        }
}
