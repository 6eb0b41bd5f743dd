package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A link that the server has resolved, shown as a preview. */
data class EmbeddedLinkData(
    @SerializedName("id") val id: Long,
    @SerializedName("url") val url: String,
)
