package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One date of an event, with the event as it stands on that date; times are in epoch seconds. */
data class EventInstanceData(
    @SerializedName("id") val id: Long,
    @SerializedName("index") val index: Int,
    @SerializedName("starts_at") val startsAt: Long,
    @SerializedName("ends_at") val endsAt: Long,
    @SerializedName("event") val event: EventData?,
)
