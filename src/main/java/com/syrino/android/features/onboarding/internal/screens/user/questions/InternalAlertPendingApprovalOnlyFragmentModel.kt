/*
 * Internal pending-approval alert model; its static handleAction, callable from Java, ends the
 * strategy through the given model's navigator.
 */
package com.syrino.android.features.onboarding.internal.screens.user.questions

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

class InternalAlertPendingApprovalOnlyFragmentModel : BaseInternalOnboardingFragmentModel() {
    companion object {
        @JvmStatic
        fun handleAction(model: InternalAlertPendingApprovalOnlyFragmentModel) = model.strategy.goForward()
    }
}
