/*
 * Shows the wallet confirmation screen. Setup sets the confirm_wallet title and adds a footer
 * button titled continue_label, whose click goes to a DispatchingAction bound to this fragment.
 * onRender does nothing.
 */
package com.syrino.android.features.web3.screens

import androidx.fragment.app.viewModels
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Confirms the member's wallet, then goes on to change their plan. */
class ExternalWalletConfirmationFragment : FullComponentFragment() {
    val viewModel by viewModels<ExternalWalletConfirmationModel>()

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.confirm_wallet)
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.continue_label)).setOnClickListener(DispatchingAction(this, 14)))
    }
}
