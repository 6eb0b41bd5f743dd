/*
 * Shared base for screening-question screens: each instance keeps the strategy its subclass passes
 * at construction, and creates its own request-access state and submit button, so screen instances
 * don't share answers.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

open class ExternalScreeningQuestionsFragmentModel(val strategyType: ExternalOnboardingStrategy) : BaseExternalOnboardingComponentFragmentModel() {
    val requestAccess = ExternalRequestAccess()
    val submitButton = ButtonModel()
}
