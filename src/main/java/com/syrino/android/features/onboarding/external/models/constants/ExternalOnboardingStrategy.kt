package com.syrino.android.features.onboarding.external.models.constants

/** The flows of the external onboarding. */
enum class ExternalOnboardingStrategy {
    PLAN_MODIFICATION,
}
