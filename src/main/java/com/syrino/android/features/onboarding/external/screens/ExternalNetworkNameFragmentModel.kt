package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.features.onboarding.external.component.ExternalInputModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel

/** The network name screen's field and footer. */
class ExternalNetworkNameFragmentModel {
    val inputNameViewModel = ExternalInputModel()
    val footerModel: ExternalOnboardingFooterModel? = ExternalOnboardingFooterModel()
}
