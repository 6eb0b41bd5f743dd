package com.syrino.android.features.web3.adapters.models

import com.syrino.android.features.web3.models.json.Wallet

/** The member's wallets as loaded so far; hasNext asks for them to be loaded again. */
class Wallets : ArrayList<Wallet>() {
    var hasNext = true

    val items: Wallets get() = this
}
