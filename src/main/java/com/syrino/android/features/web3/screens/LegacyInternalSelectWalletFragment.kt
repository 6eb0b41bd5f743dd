package com.syrino.android.features.web3.screens

import app.rallenia.callbacks.FragmentBundleArgumentLambda
import com.syrino.android.R
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Picks the wallet that pays for a bundle's plan: it names the bundle and the plan. */
class LegacyInternalSelectWalletFragment : FullComponentFragment() {
    val bundle: BundleData get() = FragmentBundleArgumentLambda(this, 0)() as BundleData
    val plan: PlanData get() = FragmentBundleArgumentLambda(this, 2)() as PlanData

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.select_wallet)
        addBodyComponent(TextComponent(TextModel().setTextAsHtml(getString(R.string.bundle_plan_template, bundle.name, plan.name))))
    }
}
