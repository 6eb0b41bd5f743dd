package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** The questions of a paid plan, asked before approval. */
class ExternalPaidScreeningQuestionsFragmentModel : ExternalScreeningQuestionsFragmentModel(ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL)
