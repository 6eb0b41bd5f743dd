package com.syrino.android.features.web3.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The member's wallets. */
class WalletsListModel(val wallets: List<WalletListItemModel>) : BaseComponentModel<WalletsListModel>()
