package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.midetec.api.FlexSpaceMicroData

/** A bundle with what its plans offer; an empty one has no id. */
class BundleData(id: Long = -1, name: String = "") : BundleThinData(id, name) {
    @SerializedName("plans") val plans: List<PlanData> = emptyList()
    @SerializedName("associated_space") private val associatedSpaceData: FlexSpaceMicroData? = null

    /** The space that the bundle belongs to, if it has one. */
    val associatedSpace: Space? get() = associatedSpaceData?.let(::FlexSpace)
}
