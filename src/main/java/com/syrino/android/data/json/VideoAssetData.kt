package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A video uploaded to the server, with its still (thumbnail) and whether it shows captions. */
data class VideoAssetData(
    @SerializedName("id") var id: Long = -1,
    @SerializedName("thumbnail_url") var thumbnailUrl: String? = null,
    @SerializedName("thumbnail_id") var thumbnailId: Long? = null,
    @SerializedName("captions_enabled") var isCaptionsEnabled: Boolean = false,
)
