package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The questions of a private network, asked before approval. */
class ExternalPrivateScreeningQuestionsFragmentModel : ExternalScreeningQuestionsFragmentModel(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)
