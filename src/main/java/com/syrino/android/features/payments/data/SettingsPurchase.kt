package com.syrino.android.features.payments.data

import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData

/** A row of a purchases list: the bundle bought, and for a subscription its price and next charge. */
class SettingsPurchase(val bundle: PurchasedBundleTinyData, val details: String?) {
    val bundleId: Long get() = bundle.id

    constructor(bundle: PurchasedBundleTinyData) : this(bundle, null)

    constructor(subscription: SubscriptionData) :
        this(subscription.bundle, listOfNotNull(subscription.price, subscription.nextChargeOn).joinToString(" · "))
}
