package com.syrino.android.features.search.models

import com.google.gson.annotations.SerializedName
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.SpaceTag
import com.syrino.android.app.models.strings.MNString

/** An event found by a search, at the date found; eventStart is in epoch seconds. */
class SearchResultEventData(
    @SerializedName("id") val id: Long,
    @SerializedName("instance_index") val instanceIndex: Int,
    @SerializedName("title") val title: String,
    @SerializedName("space_id") val spaceId: Long?,
    @SerializedName("starts_at") val eventStart: Long,
    @SerializedName("is_live") val isLive: Boolean,
    @SerializedName("link_name") val linkName: String?,
    @SerializedName("link_icon_url") val linkIconUrl: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("header_image_url") val headerUrl: String?,
) {
    val spaceTag: SpaceTag get() = SpaceTag.of(spaceId)

    /** Where the event takes place: its link's name, or the app's own event. */
    val eventLinkName: MNString get() = linkName?.let(MNString::fromString) ?: MNString.fromStringRes(R.string.event)

    // An event on another service shows that service's icon; the app's own, the calendar, tinted.
    val hasExternalEventCustomType: Boolean get() = !linkIconUrl.isNullOrEmpty()
    val externalEventLinkIcon: String get() = linkIconUrl.orEmpty()
    val internalEventIcon: Int get() = R.drawable.calendar_filled
    val shouldPaintEventTypeIcon: Boolean get() = true

    val hasImageThumbnail: Boolean get() = !imageUrl.isNullOrEmpty()
    val imageThumbnail: String get() = imageUrl.orEmpty()
    val hasHeader: Boolean get() = !headerUrl.isNullOrEmpty()
    val headerImageUrl: String get() = headerUrl.orEmpty()
}
