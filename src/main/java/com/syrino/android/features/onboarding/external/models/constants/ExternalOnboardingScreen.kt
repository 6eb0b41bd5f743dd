package com.syrino.android.features.onboarding.external.models.constants

/** The screens of the external onboarding; NONE begins a flow at its first. */
enum class ExternalOnboardingScreen {
    NONE,
    NETWORK_SEARCH,
    SIGN_IN,
    SIGN_UP,
    REQUEST_NETWORKS,
    COMPLETION_ALERT,
    ACCOUNT_MANAGEMENT,
    FORGOT_PASSWORD,
    MEMBERSHIP_STATUS,
}
