/*
 * Kinds of problem a membership status can report; NONE for none.
 */
package com.syrino.android.features.onboarding.internal.models.constants

enum class InternalMembershipProblem {
    NONE,
    PENDING_APPROVAL,
    STARTING_NEW_INTERNAL_ONBOARDING_SESSION,
    PAID_BUNDLE_ARCHIVED,
    PAID_BUNDLE_UNAVAILABLE,
}
