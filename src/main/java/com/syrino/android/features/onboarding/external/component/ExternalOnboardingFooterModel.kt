package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An onboarding screen's footer, whose link the user taps: its next button and its action button. */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {
    var isNextButtonEnabled = false
    var nextButtonEnabled by ::isNextButtonEnabled
    val nextButton = LegacyButtonModel()
    var isActionButtonBusy = false
    var isActionButtonShowingRetry = false
    var actionButtonText: MNString = MNString.EMPTY

    fun markNextButtonIdle() = nextButton.markIdle()
}
