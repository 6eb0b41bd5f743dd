/*
 * The account management step's model, adding only the save button's model to the base onboarding
 * model.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalAccountManagementFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val saveButton = ButtonModel()
}
