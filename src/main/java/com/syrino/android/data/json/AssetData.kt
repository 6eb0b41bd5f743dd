package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A file uploaded to the server: an image, a video or another file. */
open class AssetData(
    @SerializedName("id") var id: Long = -1,
    @SerializedName("url") var assetUrl: String = "",
    @SerializedName("content_type") var contentType: String = "",
    @SerializedName("name") var name: String = "",
) {
    val isImage: Boolean get() = contentType.startsWith("image/")
    val isVideo: Boolean get() = contentType.startsWith("video/")
}
