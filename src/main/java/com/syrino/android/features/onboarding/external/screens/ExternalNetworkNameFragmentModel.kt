package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding

/** The step that asks for the network's name; going forward shows the flow's next screen. */
class ExternalNetworkNameFragmentModel {
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()
}
