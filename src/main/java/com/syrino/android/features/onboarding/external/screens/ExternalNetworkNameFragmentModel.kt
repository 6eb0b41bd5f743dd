package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.presenters.utils.SubscriptionHandler

class ExternalNetworkNameFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val networkNameEditModel = EditModel()
    lateinit var handler: SubscriptionHandler
}
