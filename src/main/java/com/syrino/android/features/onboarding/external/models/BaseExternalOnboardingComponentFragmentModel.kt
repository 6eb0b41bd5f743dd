/*
 * Gives onboarding screens' models access to the shared navigator in ExternalOnboarding. strategy
 * reads the navigator's latest flow on every access, and beginStrategy can end that flow and blank
 * the email before starting a new one.
 */
package com.syrino.android.features.onboarding.external.models

import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

open class BaseExternalOnboardingComponentFragmentModel {
    /**
     * Read anew each time; it throws NoSuchElementException when no flow has begun, because the
     * navigator calls last() on its list.
     */
    val strategy: ExternalOnboardingNavigator.Flow get() = ExternalOnboarding.navigator.currentStrategy
    var footerModel: ExternalOnboardingFooterModel? = null

    fun goForward() = strategy.goForward()

    /** Begins the flow at the screen given; replaceCurrent ends the current flow first, forgetEmail drops the email brought so far. */
    fun beginStrategy(strategy: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE, replaceCurrent: Boolean = false, forgetEmail: Boolean = false) {
        if (replaceCurrent) ExternalOnboarding.navigator.popCurrentStrategy()
        // Sets an empty string, whereas clearEmail sets null.
        if (forgetEmail) ExternalOnboarding.userCredentials.email = ""
        ExternalOnboarding.navigator.beginStrategy(strategy, screen)
    }
}
