/*
 * The model for finishing an account after SSO, adding only a submit button's model to the base
 * onboarding model.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalSSOFinishAccountCreationFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val submitButton = ButtonModel()
}
