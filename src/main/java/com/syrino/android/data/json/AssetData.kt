package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A file uploaded to the server: an image, a video or another file. */
data class AssetData(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String,
    @SerializedName("content_type") val contentType: String,
) {
    val isImage: Boolean get() = contentType.startsWith("image/")
    val isVideo: Boolean get() = contentType.startsWith("video/")
}
