package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A plan of a bundle, the way to pay for it. */
class PlanData(
    @SerializedName("id") val id: Long = -1,
    @SerializedName("name") val name: String = "",
    @SerializedName("price_cents") val priceCents: Long = 0,
) : Serializable {
    @SerializedName("is_token_gated") val isTokenGated: Boolean = false
    val isNotPaid: Boolean get() = priceCents == 0L
}
