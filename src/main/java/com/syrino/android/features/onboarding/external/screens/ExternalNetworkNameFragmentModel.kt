package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.component.ExternalInputModel
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The step that asks for the network's name: its field and footer; going forward shows the flow's next screen. */
class ExternalNetworkNameFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val inputNameViewModel = ExternalInputModel()
    val networkNameEditModel = EditModel()
    lateinit var handler: SubscriptionHandler

    init {
        footerModel = ExternalOnboardingFooterModel()
    }
}
