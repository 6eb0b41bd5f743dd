package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An uploaded video, as the server gives it for a video upload, with its still (thumbnail) and whether it shows captions. */
class VideoAssetData(
    id: Long = -1,
    @SerializedName("thumbnail_url") var thumbnailUrl: String? = null,
    @SerializedName("thumbnail_id") var thumbnailId: Long? = null,
    @SerializedName("captions_enabled") var isCaptionsEnabled: Boolean = false,
) : AssetData(id)
