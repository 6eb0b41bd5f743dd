/*
 * Tells whether the user holds a token for the network being entered.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.managers.AppSession
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalPlanSelectionFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    /**
     * False when no network is being entered; it does not fall back to the current network.
     */
    fun isUserSignedIn(): Boolean = AppSession.intermediateNetwork?.let { AppSession.hasUserToken(it.id) } ?: false
}
