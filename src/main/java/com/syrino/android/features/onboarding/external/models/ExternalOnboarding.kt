package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** Onboarding outside a network's session: whether it runs, what the user brought, and its steps. */
object ExternalOnboarding {
    var isActive: Boolean = false
    @JvmField val userCredentials = ExternalUserCredentials()

    @JvmStatic
    fun getUserCredentials() = userCredentials
    val navigator = ExternalOnboardingNavigator()

    /** Begins the flow with its alert worded by the template (given the network's name) and its button by the other. */
    @JvmStatic
    fun BEGIN_WITH_TEMPLATES(strategy: ExternalOnboardingStrategy, @StringRes template: Int, @StringRes button: Int) =
        navigator.beginStrategy(strategy, ExternalOnboardingScreen.NONE, template, button)
}
