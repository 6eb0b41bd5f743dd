/*
 * The forgot-password prompt's model, adding only the email field's model to the base onboarding
 * model.
 */
package com.syrino.android.features.onboarding.external.screens.forgotpassword

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalForgotPasswordPromptFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val emailEditModel = EditModel()
}
