/*
 * An event read from JSON, paired with one of its dated instances, together with a companion that
 * rebuilds an event from an instance that carries its event.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An event at its current date, with the current user's answer to it (yes, maybe, no, or none). */
data class EventData(
    @SerializedName("id") val id: Long = 0,
    @SerializedName("location") val location: String? = null,
    @SerializedName("is_zoom") val isZoom: Boolean = false,
    @SerializedName("creator_only_rsvp") val creatorOnlyRsvp: Boolean = false,
    @SerializedName("rsvps_closed") val rsvpsClosed: Boolean = false,
    @SerializedName("instances_count") val instancesCount: Int = 0,
    @SerializedName("current_instance") val currentInstance: EventInstanceData = EventInstanceData(),
    @SerializedName("rsvp") val rsvp: String = "",
    @SerializedName("going_count") val goingCount: Int = 0,
    @SerializedName("space_id") val spaceId: Long? = null,
    @SerializedName("creator") val creator: MemberData = MemberData(),
) {
    companion object {
        /**
         * Takes the instance's nested event and throws if it is null. It then copies that event
         * with this instance as the current one, after clearing the instance's own nested event so
         * the two objects do not point at each other.
         */
        @JvmStatic
        fun createFromInstance(instance: EventInstanceData): EventData = instance.event!!.copy(currentInstance = instance.copy(event = null))
    }
}
