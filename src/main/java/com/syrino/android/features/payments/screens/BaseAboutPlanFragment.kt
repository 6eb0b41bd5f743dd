package com.syrino.android.features.payments.screens

import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** A plan page from which the plan is bought; buying is disabled while a purchase is under way. */
open class BaseAboutPlanFragment : FullComponentFragment() {
    var bundle = BundleData()
    var isBuying = false

    fun shouldDisableBuy() = isBuying

    /** Buys the plan at the breakdown's price (the billing stand-in answers that nothing was paid). */
    fun onBuyButtonClicked(breakdown: PriceBreakdownModel, plan: PlanData) {
        isBuying = true
        breakdown.isBusy = true
        PaymentController.buyBundle(this, bundle, plan.id, Wallet(), MNConsumer<JsonObject> { isBuying = false }) {
            isBuying = false
            breakdown.isBusy = false
            DialogUtil.showError(it)
        }
    }
}
