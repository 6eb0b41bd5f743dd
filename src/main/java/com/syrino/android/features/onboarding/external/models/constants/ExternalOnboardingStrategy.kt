package com.syrino.android.features.onboarding.external.models.constants

/** The flows of the external onboarding. */
enum class ExternalOnboardingStrategy {
    PLAN_MODIFICATION,
    PAID_QUESTIONS_AND_APPROVAL,
    PRIVATE_QUESTIONS_AND_APPROVAL,
    QUESTIONS_GATE,
    ACCOUNT_MANAGEMENT,
}
