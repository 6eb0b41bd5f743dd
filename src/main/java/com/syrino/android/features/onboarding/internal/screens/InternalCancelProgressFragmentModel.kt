/*
 * Cancel-progress screen model; close clears the strategy and pops back to where it began.
 */
package com.syrino.android.features.onboarding.internal.screens

import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel

class InternalCancelProgressFragmentModel : BaseInternalOnboardingFragmentModel() {
    fun close() = strategy.goForward()
}
