/*
 * Model for the external pending-approval alert; its static handleAction, callable from Java,
 * hands control to the shared ExternalOnboarding navigator's popCurrentStrategy.
 */
package com.syrino.android.features.onboarding.external.screens.user.questions

import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

class ExternalAlertPendingApprovalOnlyFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    companion object {
        @JvmStatic
        fun handleAction(model: ExternalAlertPendingApprovalOnlyFragmentModel) = ExternalOnboarding.navigator.popCurrentStrategy()
    }
}
