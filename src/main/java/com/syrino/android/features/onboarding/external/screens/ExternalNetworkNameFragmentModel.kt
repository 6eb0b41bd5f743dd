package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** The step that asks for the new network's name, typed in the screen that handler is. */
class ExternalNetworkNameFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val networkNameEditModel = EditModel()
    lateinit var handler: SubscriptionHandler
}
