package com.syrino.android.features.onboarding.external.data

/** What the user brings to onboarding from the link that started it. */
class ExternalUserCredentials {
    var inviteToken: String = ""
    var email: String = ""
    var skipNetworkPayment: Boolean = false
}
