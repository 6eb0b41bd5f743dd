package com.syrino.android.features.payments.screens

import com.syrino.android.R
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Tells the member that a payment is past due. */
class PastDuePopup : FullComponentFragment() {
    override fun onSetupComponents() = setTitle(R.string.payment_past_due)
}
