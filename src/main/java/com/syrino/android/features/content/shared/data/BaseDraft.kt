package com.syrino.android.features.content.shared.data

import android.util.Base64
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.features.chat.fragments.DispatchingConsumer
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.SubscriptionHandler
import kotlinx.coroutines.flow.MutableStateFlow

/** A post being written: the file being uploaded for it, and the asset, video or link that it carries; the dirty flow says whether it has any. */
open class BaseDraft {
    var fileInfo: FileInfo = FileInfo.empty
    var uploadInProgress = false
    var linkData = EmbeddedLinkData()
    var asset: AssetData? = null
    var videoAsset: VideoAssetData? = null
    val _isDirtyFlow = MutableStateFlow(false)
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

    /** The file being uploaded is a video. */
    val hasPendingVideoAsset: Boolean get() = (fileInfo as? LocalFileInfo)?.mimeType?.startsWith("video/") == true

    open fun isDirty() = asset != null || videoAsset != null || linkData.url.isNotEmpty()

    /** What the attachment tile shows: the video, else the asset, else the last uploaded asset. */
    fun toAttachment(): AssetData? = videoAsset ?: asset ?: uploadedAssets.lastOrNull()

    /** Uploads the file; the asset that the server stored goes on the draft, then onSuccess runs, or onError hears why not. */
    fun attachAsset(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<CommandError>, file: LocalFileInfo) {
        fileInfo = file
        uploadInProgress = true
        val type = if (hasPendingVideoAsset) VideoAssetData::class.java else AssetData::class.java
        handler.request({ NetworkPresenter.uploadAsset(file.uri.lastPathSegment ?: "file", file.mimeType, Base64.encodeToString(file.readBytes(), Base64.NO_WRAP), type) },
            DispatchingConsumer(this, onSuccess, 18), DispatchingConsumer(this, onError, 19))
    }
}
