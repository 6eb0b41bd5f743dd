package com.syrino.android.features.web3.components

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.NavigationButtonModel

/** A wallet in the list, titled with its name; busy while it connects. */
class WalletListItemModel(val wallet: String) : NavigationButtonModel() {
    init {
        setTitle(MNString.fromString(wallet))
    }
}
