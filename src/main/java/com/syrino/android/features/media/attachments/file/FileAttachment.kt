package com.syrino.android.features.media.attachments.file

import com.syrino.android.data.json.AssetData

/** A file attached to a message or post: its name and where it downloads from. */
class FileAttachment(val name: String, val url: String) {
    companion object {
        @JvmStatic
        fun create(asset: AssetData) = FileAttachment(asset.name, asset.assetUrl)

        @JvmStatic
        fun asAssetData(file: FileAttachment) = AssetData(assetUrl = file.url, name = file.name)
    }
}
