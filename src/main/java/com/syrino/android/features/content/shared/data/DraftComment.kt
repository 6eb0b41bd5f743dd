package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.EmbeddedLinkData

/**
 * A comment being written: a new one, a reply, or an edit of the original (read only when editing),
 * with the attachment uploaded for it, if any.
 */
class DraftComment(private val editing: Comment? = null, val replyTo: Comment? = null) {
    var text: String = editing?.text.orEmpty()
    var newAttachment: AssetData? = null
    var deleteExistingAttachment = false
    var isCaptionsEnabled = false
    var resolvedLink: EmbeddedLinkData? = null

    val isEdit: Boolean get() = editing != null
    val original: Comment get() = editing!!
    val newLink: EmbeddedLinkData get() = resolvedLink!!

    val isAttachmentDirty: Boolean get() = newAttachment != null || resolvedLink != null || deleteExistingAttachment
    val hasUploadedVideoAsset: Boolean get() = newAttachment?.isVideo == true
    val hasUploadedImageAsset: Boolean get() = newAttachment?.isImage == true
    val hasUploadedFileAsset: Boolean get() = newAttachment != null && !hasUploadedVideoAsset && !hasUploadedImageAsset
    val hasResolvedLink: Boolean get() = resolvedLink != null
    val hasExistingVideo: Boolean get() = editing?.data?.video != null
    val hasExistingImage: Boolean get() = editing?.data?.image != null
    val hasExistingFile: Boolean get() = !editing?.data?.files.isNullOrEmpty()
    val hasExistingLink: Boolean get() = editing?.data?.embeddedLink != null
    val hasAnyVideo: Boolean get() = hasUploadedVideoAsset || hasExistingVideo
    val existingVideo: AssetData get() = original.video

    /** The text as it is sent: without the blanks around it. */
    fun finalizeContent(): String = text.trim()

    fun newVideoAsset(): AssetData = newAttachment!!

    fun newAsset(): AssetData = newAttachment!!
}
