package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One date of an event, with the event as it stands on that date; times are in epoch seconds. */
data class EventInstanceData(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("index") @JvmField val index: Int = 0,
    @SerializedName("starts_at") val startsAt: Long = 0,
    @SerializedName("ends_at") val endsAt: Long = 0,
    @SerializedName("event") val event: EventData? = null,
)
