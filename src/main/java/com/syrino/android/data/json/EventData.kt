package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An event at its current date, with the current user's answer to it (yes, maybe, no, or none). */
data class EventData(
    @SerializedName("id") val id: Long,
    @SerializedName("location") val location: String?,
    @SerializedName("is_zoom") val isZoom: Boolean,
    @SerializedName("creator_only_rsvp") val creatorOnlyRsvp: Boolean,
    @SerializedName("rsvps_closed") val rsvpsClosed: Boolean,
    @SerializedName("instances_count") val instancesCount: Int,
    @SerializedName("current_instance") val currentInstance: EventInstanceData,
    @SerializedName("rsvp") val rsvp: String,
    @SerializedName("going_count") val goingCount: Int,
) {
    companion object {
        @JvmStatic
        fun createFromInstance(instance: EventInstanceData): EventData = instance.event!!.copy(currentInstance = instance.copy(event = null))
    }
}
