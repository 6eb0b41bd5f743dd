package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

/** The alert that joining waits for a host's approval. */
class InternalAlertPendingApprovalOnlyFragmentModel : BaseInternalOnboardingFragmentModel() {
    companion object {
        /** Its button: the onboarding's screens close. */
        @JvmStatic
        fun handleAction(model: InternalAlertPendingApprovalOnlyFragmentModel) = model.strategy.goForward()
    }
}
