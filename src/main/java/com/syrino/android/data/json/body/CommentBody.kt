/*
 * Builds the JSON request body sent for a comment, with Gson writing each field under its
 * SerializedName key. createFromDraft is the only way to get an instance. It copies the finalized
 * text from a DraftComment and then picks at most one attachment: a newly uploaded or resolved one
 * when the draft's attachment changed, otherwise the original comment's existing one. With Gson's
 * default settings, fields left null are omitted from the JSON.
 */
package com.syrino.android.data.json.body

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.features.content.shared.data.DraftComment

/**
 * The private constructor means every instance comes from createFromDraft.
 */
class CommentBody private constructor() {
  @SerializedName("text")
  private var text: String? = null

  @SerializedName("image_id")
  private var imageId: Long? = null

  @SerializedName("asset_ids")
  private var assetIds: List<Long>? = null

  @SerializedName("captions_enabled_asset_ids")
  private var captionsEnabledAssetIds: List<Long>? = null

  @SerializedName("embedded_link_id")
  private var linkId: Long? = null

  @SerializedName("supports_native_video_in_post_comments")
  private var supportsNativeVideoComments: Boolean? = null

  companion object {
    @JvmStatic
    fun createFromDraft(draft: DraftComment): CommentBody {
      val body = CommentBody()
      body.text = draft.finalizeContent()

      // When the attachment changed, the new asset is used. Otherwise the original comment's
      // attachment is sent again, in the order video, image, file, link.
      if (draft.isAttachmentDirty) {
        if (draft.hasUploadedVideoAsset) {
          body.assetIds = listOf(draft.newVideoAsset().id)
          if (draft.isCaptionsEnabled) {
            // This reuses the same one-element list, so captions are marked on exactly the video
            // id sent in assetIds.
            body.captionsEnabledAssetIds = body.assetIds
          }
        } else if (draft.hasUploadedImageAsset) {
          // Always prefer video if we have one.
          if (draft.hasAnyVideo) {
            // When an image was uploaded but the draft also has a video, only the video id is sent
            // and imageId stays null.
            body.assetIds = listOf(draft.existingVideo.id)
            if (draft.isCaptionsEnabled) {
              body.captionsEnabledAssetIds = body.assetIds
            }
          } else {
            body.imageId = draft.newAsset().id
          }
        } else if (draft.hasUploadedFileAsset) {
          body.assetIds = listOf(draft.newAsset().id)
        } else if (draft.hasResolvedLink) {
          body.linkId = draft.newLink.id
        } else if (draft.deleteExistingAttachment) {
          // no-op, this is the default
        }
      } else if (draft.hasExistingVideo) {
        body.assetIds = listOf(draft.original.video.id)
        if (draft.isCaptionsEnabled) {
          body.captionsEnabledAssetIds = body.assetIds
        }
      } else if (draft.hasExistingImage) {
        body.imageId = draft.original.imageAsAsset.id
      } else if (draft.hasExistingFile) {
        // Only the first file is sent, and first() throws if files is empty.
        body.assetIds = listOf(draft.original.files.first().id)
      } else if (draft.hasExistingLink) {
        body.linkId = draft.original.embeddedLink.id
      }

      // The flag is set only to true, never to false, so when the feature is off the key is
      // omitted.
      if (Network.current().isFeatureFlagEnabled(FeatureFlag.NATIVE_VIDEOS_IN_COMMENTS)) {
        body.supportsNativeVideoComments = true
      }

      return body
    }
  }
}
