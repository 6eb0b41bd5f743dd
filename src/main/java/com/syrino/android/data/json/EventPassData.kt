package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** An event's pass: the page outside the app where the event takes place. */
data class EventPassData(@SerializedName("external_event_link") val externalEventLink: String)
