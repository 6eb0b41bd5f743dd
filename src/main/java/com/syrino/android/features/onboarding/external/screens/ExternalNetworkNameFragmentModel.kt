package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.component.ExternalInputModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** The step that asks for the network's name: its field and footer; going forward shows the flow's next screen. */
class ExternalNetworkNameFragmentModel {
    val inputNameViewModel = ExternalInputModel()
    val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel()

    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()
}
