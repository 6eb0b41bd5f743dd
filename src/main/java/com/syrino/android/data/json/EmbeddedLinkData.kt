package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.analytics.legacy.LegacyAnalytics

/** A link that the server has resolved, shown as a preview: its title, description and image. */
data class EmbeddedLinkData(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("url") val url: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("is_video") val video: Boolean = false,
    @SerializedName("collection_id") val collectionId: Long = -1,
) : JsonData() {
    fun isVideo(): Boolean = video

    /** Reports that the user opened the link embedded in a post or message. */
    fun sendReadEventForEmbeddedLink() = LegacyAnalytics.sendEvent("opened embedded link", "click", "link", url)

    override fun isEmpty(): Boolean = url.isEmpty()
}
