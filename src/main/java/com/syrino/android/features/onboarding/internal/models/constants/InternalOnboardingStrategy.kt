/*
 * Strategies internal onboarding can run; only membership status exists.
 */
package com.syrino.android.features.onboarding.internal.models.constants

enum class InternalOnboardingStrategy { MEMBERSHIP_STATUS }
