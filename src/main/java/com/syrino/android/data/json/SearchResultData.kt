package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.midetec.api.FlexSpaceMicroData

/** An item found on the server, of the given type; a space result carries its space. */
class SearchResultData(
    @SerializedName("type") val type: String,
    @SerializedName("space") val space: FlexSpaceMicroData?,
) {
    fun toSpace(): OwnableSpace? = space?.let(::FlexSpace)
}
