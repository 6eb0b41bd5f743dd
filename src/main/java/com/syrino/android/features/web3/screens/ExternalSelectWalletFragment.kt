package com.syrino.android.features.web3.screens

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import com.syrino.android.R
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Picks the wallet that pays for the plan during onboarding; its footer's next button is enabled once one is picked. */
class ExternalSelectWalletFragment : FullComponentFragment() {
    @get:JvmName("viewModelField")
    val viewModel by viewModels<Model>()

    val walletsListComposite = WalletsListComposite(WalletsListModel(emptyList()))

    fun getViewModel() = viewModel

    class Model : ViewModel() {
        var footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel()
    }

    override fun onSetupComponents() = setTitle(R.string.select_wallet)
}
