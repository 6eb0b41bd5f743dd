/*
 * Holds a post as Gson reads it from the server's JSON, each field filled from its snake_case key.
 * The getters below turn the nullable fields into values that callers can use without null checks:
 * an empty string, a blank embedded link, a flag, or a space tag. These getters are computed on
 * every read and store nothing.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.SpaceTag
import com.syrino.android.models.utils.HtmlUtil

/** A post as the current user sees it; times are in epoch seconds. */
data class PostData(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String?,
    @SerializedName("text") val text: String?,
    @SerializedName("space_id") val spaceId: Long?,
    @SerializedName("creator") val creator: PersonTinyData,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("edited_at") val editedAt: Long?,
    @SerializedName("location") val location: String?,
    @SerializedName("location_enabled") val locationEnabled: Boolean,
    @SerializedName("status") val status: String?,
    @SerializedName("share_url") val shareUrl: String,
    @SerializedName("cheers_count") val cheersCount: Int,
    @SerializedName("has_cheered") val hasCheered: Boolean,
    @SerializedName("is_bookmarked") val isBookmarked: Boolean,
    @SerializedName("is_muted") val isMuted: Boolean,
    @SerializedName("was_muted") val wasMuted: Boolean,
    @SerializedName("comments_count") val commentsCount: Int,
    @SerializedName("link_url") val linkUrl: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("video_url") val videoUrl: String?,
    @SerializedName("completion_criteria") val completionCriteria: List<String>?,
    @SerializedName("approval_required") val approvalRequired: Boolean,
    @SerializedName("completion_status") val completionStatus: String?,
    @SerializedName("event") val event: EventData?,
    @SerializedName("embedded_link") val embeddedLinkData: EmbeddedLinkData? = null,
    @SerializedName("prompt_type") val promptType: String? = null,
    @SerializedName("poll_choices") val pollChoices: List<PollChoiceData>? = null,
    @SerializedName("predicted_completion_time") val predictedCompletionTime: Long? = null,
) {
    /** The text without its markup. */
    val simpleText: String get() = HtmlUtil.stripHtml(text.orEmpty())
    // Gives an empty string, not null, when the post has no image.
    val mainImageUrl: String get() = imageUrl.orEmpty()
    // Each read builds a new blank EmbeddedLinkData when the post has none, so a caller that must
    // tell the two cases apart checks embeddedLinkData itself.
    val embeddedLink: EmbeddedLinkData get() = embeddedLinkData ?: EmbeddedLinkData()
    // Only whether a video URL is present decides this, so an empty string still counts as a
    // video.
    val isVideo: Boolean get() = videoUrl != null
    // The tag is made from the space id on each read, and a null id is passed to SpaceTag.of as it
    // is.
    val spaceTag: SpaceTag get() = SpaceTag.of(spaceId)
    // Returns the same tag as spaceTag: the space that owns the post is taken to be the space it
    // was posted in.
    val owningSpaceTag: SpaceTag get() = spaceTag
}
