package com.syrino.android.features.web3.components

import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member's wallets. */
class WalletsListModel(val wallets: List<WalletListItemModel>) : BaseComponentModel<WalletsListModel>() {
    private val walletsList = Wallets()

    /** The member's connected wallets. */
    fun getWalletsList(): MutableList<Wallet> = walletsList
}
