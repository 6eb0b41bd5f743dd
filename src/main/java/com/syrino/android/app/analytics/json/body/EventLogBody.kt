/*
 * The JSON body of one logged analytics event. Gson writes each field under its snake-case key,
 * and spaceId defaults to null.
 */
package com.syrino.android.app.analytics.json.body

import com.google.gson.annotations.SerializedName

data class EventLogBody(
    @SerializedName("name") val name: String,
    @SerializedName("action") val action: String,
    @SerializedName("object_type") val objectType: String,
    @SerializedName("object_id") val objectId: String,
    @SerializedName("space_id") val spaceId: Long? = null,
)
