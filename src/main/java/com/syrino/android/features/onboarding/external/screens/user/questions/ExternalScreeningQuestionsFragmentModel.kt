package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The screening questions screen's state: the onboarding strategy that asks them, the questions with their answers, and the submit button. */
open class ExternalScreeningQuestionsFragmentModel(val strategyType: ExternalOnboardingStrategy) : BaseExternalOnboardingComponentFragmentModel() {
    val requestAccess = ExternalRequestAccess()
    val submitButton = ButtonModel()
}
