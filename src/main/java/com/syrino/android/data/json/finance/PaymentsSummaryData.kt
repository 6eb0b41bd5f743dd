package com.syrino.android.data.json.finance

import com.google.gson.annotations.SerializedName

/** The user's purchases in the network. */
class PaymentsSummaryData(@SerializedName("purchased_bundles") val purchasedBundles: List<PurchasedBundleTinyData>)
