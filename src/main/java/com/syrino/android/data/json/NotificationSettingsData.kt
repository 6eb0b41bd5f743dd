package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A kind of notification and whether the user gets it. */
class NotificationSettingsData(
    @SerializedName("id") val id: String,
    @SerializedName("label") val label: String,
    @SerializedName("value") var value: Boolean,
)
