/*
 * Holds onboarding footer state: whether next is enabled, a LegacyButtonModel for the next button,
 * and the action button's busy, retry and text values.
 */
package com.syrino.android.features.onboarding.external.component

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.R
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An onboarding screen's footer, whose link the user taps: its next button and its action button. */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {
    @set:JvmName("assignNextButtonEnabled")
    var isNextButtonEnabled = false
    /**
     * Delegates to isNextButtonEnabled, so both names share one value; the JvmName annotations
     * keep their Java accessors apart.
     */
    @get:JvmName("nextButtonEnabled") @set:JvmName("assignNextButtonEnabledAlias")
    var nextButtonEnabled by ::isNextButtonEnabled
    val nextButton = LegacyButtonModel()
    var isActionButtonBusy = false
    var isActionButtonShowingRetry = false
    var actionButtonText: MNString = MNString.EMPTY

    fun markNextButtonIdle() = nextButton.markIdle()

    /**
     * Returns the model itself so that calls can be chained.
     */
    fun setNextButtonEnabled(enabled: Boolean) = apply { isNextButtonEnabled = enabled }

    fun markNextButtonBusy() = nextButton.markBusy()

    fun setNextButtonAsSkip() = nextButton.setTitle(R.string.skip)
}
