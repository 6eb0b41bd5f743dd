/*
 * Private-plan screening questions that gate the submit button on every question having a
 * non-blank answer; call refresh before updateSubmitEnabled.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

class ExternalPrivateScreeningQuestionsFragmentModel : ExternalScreeningQuestionsFragmentModel(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL) {
    var unansweredCount = 0

    fun refresh() {
        // Example: three questions with answers stored for two, one of them blank, give a count of
        // 2.
        unansweredCount = requestAccess.questions.keys.count { requestAccess.answers[it].isNullOrBlank() }
    }

    fun updateSubmitEnabled() = submitButton.markEnabled(unansweredCount == 0)
}
