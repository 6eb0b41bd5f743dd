package com.syrino.android.features.indicators.api

import com.google.gson.annotations.SerializedName

/** New activity in one space, as the server counts it for the signed-in user. */
data class Indicators(
    @SerializedName("space_id") val spaceId: Long,
    @SerializedName("has_online_live_space") val hasOnlineLiveSpace: Boolean,
    @SerializedName("has_live_event") val hasLiveEvent: Boolean,
    @SerializedName("unread_message_count") val unreadMessageCount: Int,
    @SerializedName("has_new_feed_items") val hasNewFeedItems: Boolean,
    @SerializedName("has_new_coursework") val hasNewCoursework: Boolean,
    @SerializedName("has_new_events") val hasNewEvents: Boolean,
) {
    /** Whether anything new or live is going on in the space. */
    val hasAnyActivity: Boolean
        get() = hasOnlineLiveSpace || hasLiveEvent || unreadMessageCount > 0 || hasNewFeedItems || hasNewCoursework || hasNewEvents
}
