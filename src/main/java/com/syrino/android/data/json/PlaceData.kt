package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A place that a member's location can be. */
data class PlaceData(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
)
