package com.syrino.android.features.payments.components

import com.syrino.android.data.json.finance.BundleThinData

class PriceBreakdownDriver(val bundle: PricedBundle) {
    class PricedBundle(val bundleData: BundleThinData)
}
