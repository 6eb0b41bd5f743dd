/*
 * The model for joining a network by sign-up, adding only the create-account button's model to the
 * base onboarding model.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalNetworkJoinSignUpFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val createAccountButtonModel = ButtonModel()
}
