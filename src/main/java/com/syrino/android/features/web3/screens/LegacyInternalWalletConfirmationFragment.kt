/*
 * Builds the confirmation for a bundle's plan. Setup adds the wallet's address, then a
 * bundle_plan_template line naming the bundle and the plan, then a footer confirm button. The
 * bundle, plan, wallet and result consumer are read from the confirm arguments on every access, so
 * the click handler reads them again.
 */
package com.syrino.android.features.web3.screens

import app.rallenia.callbacks.FragmentConfirmArgumentLambda
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Confirms the wallet that pays for a bundle's plan; Confirm hands it to the screen's caller and goes back. */
open class LegacyInternalWalletConfirmationFragment : FullComponentFragment() {
    val bundle: BundleData get() = FragmentConfirmArgumentLambda(this, 0)() as BundleData
    /**
     * The cast checks only that the value is an MNConsumer, because its type argument is erased at
     * run time.
     */
    @Suppress("UNCHECKED_CAST")
    val onDismiss: MNConsumer<Any?> get() = FragmentConfirmArgumentLambda(this, 1)() as MNConsumer<Any?>
    val plan: PlanData get() = FragmentConfirmArgumentLambda(this, 2)() as PlanData
    val wallet: Wallet get() = FragmentConfirmArgumentLambda(this, 3)() as Wallet

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.confirm_wallet)
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(wallet.address)))
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(getString(R.string.bundle_plan_template, bundle.name, plan.name))))
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.confirm)).setOnClickListener {
            // The screen is popped before onDismiss gets the wallet, so the caller's consumer runs
            // after this screen has gone back.
            FragmentNavigator.handleBackPressed()
            onDismiss.accept(wallet)
        })
    }
}
