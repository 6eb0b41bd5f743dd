package com.syrino.android.features.onboarding.external.data

import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.web3.models.json.Wallet

/** What the user brings to onboarding from the link that started it. */
class ExternalUserCredentials {
    var inviteToken: String = ""
    var skipNetworkPayment: Boolean = false
    var email: String? = null
    var password: String? = null
    var mobileUserAccessToken: String? = null
    var externalCredentials: String? = null
    var googleCredential: String? = null
    var plan = PlanData()
    var selectedWallet = Wallet()

    /** A plan of a bundle was picked during onboarding. */
    val isBundleSelected: Boolean get() = plan.id != -1L

    fun clearEmail() { email = null }
    fun clearPassword() { password = null }
    fun clearMobileUserAccessToken() { mobileUserAccessToken = null }
    fun clearExternalCredentials() { externalCredentials = null; googleCredential = null }
}
