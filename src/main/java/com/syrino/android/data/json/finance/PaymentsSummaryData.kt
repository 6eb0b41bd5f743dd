package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.ListData

/** The user's purchases in the network, and the first page of each kind with its count. */
class PaymentsSummaryData(
    @SerializedName("purchased_bundles") val purchasedBundles: List<PurchasedBundleTinyData>,
    @SerializedName("upcoming_charges") val upcomingCharges: ListData<SubscriptionData>,
    @SerializedName("subscriptions") val subscriptions: ListData<PurchasedBundleTinyData>,
    @SerializedName("purchases") val purchases: ListData<PurchasedBundleTinyData>,
    @SerializedName("free") val free: ListData<PurchasedBundleTinyData>,
    @SerializedName("other") val other: ListData<PurchasedBundleTinyData>,
    @SerializedName("token_gated") val tokenGated: ListData<PurchasedBundleTinyData>,
    @SerializedName("pending") val pending: ListData<PurchasedBundleTinyData>,
    @SerializedName("past_subscriptions") val pastSubscriptions: ListData<PurchasedBundleTinyData>,
)
