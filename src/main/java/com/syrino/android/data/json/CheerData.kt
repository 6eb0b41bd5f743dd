/*
 * A cheer read from JSON: its id and creation time, both defaulting to 0.
 */
package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

data class CheerData(
    @SerializedName("id") var id: Long = 0,
    @SerializedName("created_at") var createdAt: Long = 0,
)
