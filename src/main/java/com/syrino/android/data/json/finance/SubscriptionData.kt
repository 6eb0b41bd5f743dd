package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName

/** A subscription to a bundle: its price per period and, while active, the next charge's date. */
data class SubscriptionData(
    @SerializedName("id") val id: Long,
    @SerializedName("bundle") val bundle: PurchasedBundleTinyData,
    @SerializedName("price") val price: String,
    @SerializedName("next_charge_on") val nextChargeOn: String?,
) {
    val bundleId: Long get() = bundle.id

    val isPastDue: Boolean get() = bundle.isPastDue
}
