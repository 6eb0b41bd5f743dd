package com.syrino.android.features.onboarding.external.component

import com.syrino.android.R
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An onboarding screen's footer, whose link the user taps. */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {
    val nextButton = LegacyButtonModel()

    fun markNextButtonIdle() = nextButton.markIdle()

    fun markNextButtonBusy() = nextButton.markBusy()

    fun setNextButtonAsSkip() = nextButton.setTitle(R.string.skip)
}
