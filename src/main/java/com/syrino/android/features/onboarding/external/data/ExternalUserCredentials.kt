package com.syrino.android.features.onboarding.external.data

import com.syrino.android.features.web3.models.json.Wallet

/** What the user brings to onboarding from the link that started it. */
class ExternalUserCredentials {
    var inviteToken: String = ""
    var email: String = ""
    var skipNetworkPayment: Boolean = false
    var selectedWallet: Wallet? = null

    fun clearSelectedWallet() {
        selectedWallet = null
    }
}
