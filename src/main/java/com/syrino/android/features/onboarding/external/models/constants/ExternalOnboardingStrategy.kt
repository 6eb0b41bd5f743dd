/*
 * Each constant fixes its flow's screens as a vararg array, kept in declared order; a constant
 * that passes no screens gets an empty array.
 */
package com.syrino.android.features.onboarding.external.models.constants

/** The flows of the external onboarding, each with its screens in order. */
enum class ExternalOnboardingStrategy(vararg val screens: ExternalOnboardingScreen) {
    /**
     * PLAN_MODIFICATION through QUESTIONS_GATE pass no screens, so their screens array is empty.
     */
    PLAN_MODIFICATION,
    PAID_QUESTIONS_AND_APPROVAL,
    PRIVATE_QUESTIONS_AND_APPROVAL,
    QUESTIONS_GATE,
    ACCOUNT_MANAGEMENT(ExternalOnboardingScreen.ACCOUNT_MANAGEMENT),
    REQUEST_NETWORKS(ExternalOnboardingScreen.REQUEST_NETWORKS),
    NETWORK_SIGN_IN(ExternalOnboardingScreen.SIGN_IN),
    NETWORK_SIGN_UP(ExternalOnboardingScreen.SIGN_UP),
    /**
     * The only flow here with two screens: the network search comes first, then sign-in.
     */
    LAUNCH_MULTI_TENANT(ExternalOnboardingScreen.NETWORK_SEARCH, ExternalOnboardingScreen.SIGN_IN),
    COMPLETION(ExternalOnboardingScreen.COMPLETION_ALERT),
    FORGOT_PASSWORD(ExternalOnboardingScreen.FORGOT_PASSWORD),
    SIGN_IN(ExternalOnboardingScreen.SIGN_IN),
    MEMBERSHIP_STATUS(ExternalOnboardingScreen.MEMBERSHIP_STATUS),
}
