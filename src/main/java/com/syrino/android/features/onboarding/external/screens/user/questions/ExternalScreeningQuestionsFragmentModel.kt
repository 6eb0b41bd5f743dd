package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The screening questions screen's state: the onboarding strategy that asks them. */
class ExternalScreeningQuestionsFragmentModel(val strategyType: ExternalOnboardingStrategy)
