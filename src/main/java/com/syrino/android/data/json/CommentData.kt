package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A comment on a post, with its attachments; createdAt is in epoch seconds. */
data class CommentData(
    @SerializedName("id") val id: Long,
    @SerializedName("text") val text: String,
    @SerializedName("creator") val creator: PersonTinyData,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("reply_to_id") val replyToId: Long?,
    @SerializedName("image") val image: AssetData?,
    @SerializedName("video") val video: AssetData?,
    @SerializedName("files") val files: List<AssetData>?,
    @SerializedName("embedded_link") val embeddedLink: EmbeddedLinkData?,
    @SerializedName("updated_at") val updatedAt: Long = 0,
    /** When the comment's video should be processed (epoch seconds). */
    @SerializedName("predicted_completion_time") val predictedCompletionTime: Long = 0,
) {
    /** Whether the comment is a reply to another. */
    fun hasParent() = replyToId != null
}
