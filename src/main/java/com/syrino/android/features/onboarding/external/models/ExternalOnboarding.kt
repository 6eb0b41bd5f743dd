package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

/** Onboarding outside a network's session: whether it runs, what the user brought, and its steps. */
object ExternalOnboarding {
    var isActive: Boolean = false
    val userCredentials = ExternalUserCredentials()
    val navigator = ExternalOnboardingNavigator()
}
