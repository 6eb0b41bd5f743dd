package com.syrino.android.features.content.shared.data

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.VideoAssetData

/** What is being written and its uploaded assets: pictures, and a video, newly attached or the one it had. */
open class BaseDraft {
    val uploadedAssets = ArrayList<AssetData>()
    var attachedVideoAsset = VideoAssetData()
    var existingVideo = VideoAssetData()
    var captionsEnabled = false
    var onAssetChange: MNAction? = null

    val hasUploadedImageAsset: Boolean get() = uploadedAssets.any { it.isImage }
    val hasUploadedVideoAsset: Boolean get() = uploadedAssets.any { it.isVideo }
    val hasAnyVideo: Boolean get() = hasUploadedVideoAsset || existingVideo.id != -1L

    /** The asset uploaded last. */
    fun newAsset() = uploadedAssets.last()

    fun notifyAssetChange() { onAssetChange?.run() }

    fun toAttachment(): AssetData? = uploadedAssets.lastOrNull()
}
