package com.syrino.android.features.web3.components

import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The purchase that a wallet is confirmed for: the bundle, its plan and the wallet; busy while it is bought. */
class ConfirmWalletModel(private val bundle: BundleData, private val plan: PlanData, private val wallet: Wallet) : BaseComponentModel<ConfirmWalletModel>() {

    fun getBundle() = bundle

    fun getPlan() = plan

    fun getWallet() = wallet

    fun markBusy() = apply { isBusy = true }.markDirty()

    fun markIdle() = apply { isBusy = false }.markDirty()
}
