package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet

/** What the user brings to onboarding from the link that started it. */
class ExternalUserCredentials {
    var inviteToken: String = ""
    var email: String? = ""
    var skipNetworkPayment: Boolean = false
    var selectedWallet: Wallet? = null
    var password: String? = null
    var mobileUserAccessToken: String? = null
    var externalCredentials: String? = null
    var googleCredential: String? = null
    var plan = PlanData()

    /** A plan of a bundle was picked during onboarding. */
    val isBundleSelected: Boolean get() = plan.id != -1L

    fun clearSelectedWallet() {
        selectedWallet = null
    }

    fun clearEmail() { email = null }
    fun clearPassword() { password = null }
    fun clearMobileUserAccessToken() { mobileUserAccessToken = null }
    fun clearExternalCredentials() { externalCredentials = null; googleCredential = null }
}
