package com.syrino.android.features.payments.components

/** Keeps a price breakdown up to date while its tax is calculated. */
class PriceBreakdownDriver(val breakdownModel: PriceBreakdownModel) {
    fun setIsTaxBeingCalculated(calculating: Boolean) {
        breakdownModel.isBusy = calculating
        breakdownModel.markDirty()
    }
}
