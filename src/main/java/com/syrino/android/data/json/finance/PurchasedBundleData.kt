package com.syrino.android.data.json.finance

/** A bundle the user bought. */
class PurchasedBundleData(id: Long, name: String) : BundleThinData(id, name)
