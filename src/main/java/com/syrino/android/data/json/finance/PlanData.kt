package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A plan of a bundle, the way to pay for it. */
class PlanData(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("name") val name: String = "",
) : Serializable {
    @SerializedName("is_token_gated") val isTokenGated: Boolean = false
}
