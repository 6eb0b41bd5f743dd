package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The screening questions screen's state: the onboarding strategy that asks them. */
open class ExternalScreeningQuestionsFragmentModel(val strategyType: ExternalOnboardingStrategy) {
    /** The answers given, the flow shows its next screen. */
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()
}
