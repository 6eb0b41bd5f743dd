/*
 * Builds the wallet picker for a bundle's plan. Setup adds an HTML line that fills
 * bundle_plan_template with the bundle's and the plan's names, then a wallets list that starts
 * empty, then a footer continue button. The list and the button are kept in read-only properties,
 * and selectedWallet is a plain field. Nothing in this class fills the list or wires the button.
 */
package com.syrino.android.features.web3.screens

import app.rallenia.callbacks.FragmentBundleArgumentLambda
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Picks the wallet that pays for a bundle's plan: it names the bundle and the plan. */
open class LegacyInternalSelectWalletFragment : FullComponentFragment() {
    /**
     * Each read builds a new argument lambda and casts its result, so a value of another type
     * throws ClassCastException at that read.
     */
    val bundle: BundleData get() = FragmentBundleArgumentLambda(this, 0)() as BundleData
    val plan: PlanData get() = FragmentBundleArgumentLambda(this, 2)() as PlanData
    /**
     * Assigned only in onSetupComponents; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var walletsListComponent: WalletsListComposite
        private set
    var selectedWallet = Wallet()
    lateinit var buttonComponent: ButtonComponent
        private set

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.select_wallet)
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(getString(R.string.bundle_plan_template, bundle.name, plan.name))))
        walletsListComponent = WalletsListComposite(WalletsListModel(emptyList())).also(::addBodyComponent)
        buttonComponent = ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.continue_text))).also(::addFooterComponent)
    }
}
