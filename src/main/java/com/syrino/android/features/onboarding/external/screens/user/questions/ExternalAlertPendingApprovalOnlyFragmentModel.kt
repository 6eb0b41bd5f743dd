package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** The alert that the request waits for a host's approval. */
class ExternalAlertPendingApprovalOnlyFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    companion object {
        /** Its button: the flow that asked ends, back to the screens before it. */
        @JvmStatic
        fun handleAction(model: ExternalAlertPendingApprovalOnlyFragmentModel) = ExternalOnboarding.navigator.popCurrentStrategy()
    }
}
