package com.syrino.android.features.onboarding.external.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An onboarding screen's footer, whose link the user taps. */
class ExternalOnboardingFooterModel : BaseComponentModel<ExternalOnboardingFooterModel>() {
    @set:JvmName("assignNextButtonEnabled")
    var nextButtonEnabled = false

    fun setNextButtonEnabled(enabled: Boolean) = apply { nextButtonEnabled = enabled }
}
