package com.syrino.android.features.web3.components

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member's wallets. */
class WalletsListModel(val wallets: List<WalletListItemModel>) : BaseComponentModel<WalletsListModel>() {
    @get:JvmName("walletsListField")
    val walletsList: MutableList<Wallet> = Wallets()

    /** Adds the wallet, then runs the action given (which ends the heading's busy state). */
    var onAddWalletHandler: MNBiConsumer<CreateWalletBody, MNAction>? = null

    /** The member's connected wallets. */
    fun getWalletsList(): MutableList<Wallet> = walletsList
}
