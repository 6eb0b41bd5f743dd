package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** What a calendar needs to add an event's date; times are in epoch seconds. */
data class EventExportData(
    @SerializedName("title") val title: String,
    @SerializedName("description") val description: String,
    @SerializedName("location") val location: String?,
    @SerializedName("starts_at") val startsAt: Long,
    @SerializedName("ends_at") val endsAt: Long,
)
