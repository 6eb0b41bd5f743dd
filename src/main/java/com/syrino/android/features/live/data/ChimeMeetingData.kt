package com.syrino.android.features.live.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A live broadcast as the server starts it: its meeting, the user's place in it, and its space. */
data class ChimeMeetingData(
    @SerializedName("meeting_id") val meetingId: String,
    @SerializedName("attendee_id") val attendeeId: String,
    @SerializedName("live_space") val liveSpace: LiveSpaceData,
) : Serializable

/** A live broadcast's space: its title, its host, whether it is live, and the space it belongs to. */
data class LiveSpaceData(
    @SerializedName("id") val id: Long,
    @SerializedName("title") val title: String,
    @SerializedName("host_id") val hostId: Long,
    @SerializedName("parent_space_id") val parentSpaceId: Long,
    @SerializedName("status") val status: String,
) : Serializable

/** How many engagement boosts the network has left of its total. */
data class LiveUsageData(
    @SerializedName("engagement_boosts_remaining") val engagementBoostsRemaining: Int,
    @SerializedName("engagement_boosts_total") val engagementBoostsTotal: Int,
)
