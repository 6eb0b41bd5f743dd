package com.syrino.android.features.payments.components

import com.syrino.android.data.json.finance.BundleThinData

/** Keeps a price breakdown up to date while its tax is calculated; bundle is what it prices. */
class PriceBreakdownDriver(val breakdownModel: PriceBreakdownModel = PriceBreakdownModel(), val bundle: PricedBundle = PricedBundle(BundleThinData())) {
    class PricedBundle(val bundleData: BundleThinData)

    constructor(bundle: PricedBundle) : this(PriceBreakdownModel(), bundle)

    fun setIsTaxBeingCalculated(calculating: Boolean) {
        breakdownModel.isBusy = calculating
        breakdownModel.markDirty()
    }
}
