/*
 * Footer model of an internal onboarding screen that holds its next button; markNextButtonIdle
 * forwards to that button's markIdle.
 */
package com.syrino.android.features.onboarding.internal.component

import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class InternalOnboardingFooterModel : BaseComponentModel<InternalOnboardingFooterModel>() {
    val nextButton = LegacyButtonModel()

    fun markNextButtonIdle() = nextButton.markIdle()
}
