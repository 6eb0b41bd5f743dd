/*
 * A feature as the server sends it: an id, a type string and a name.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

data class FeatureData(
    @SerializedName("id") val id: Long,
    @SerializedName("type") val type: String,
    @SerializedName("name") val name: String,
)
