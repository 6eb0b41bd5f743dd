/*
 * Shows a titled screen whose body is one input component bound to the model's name input.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.features.onboarding.external.component.ExternalInputComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** Where a new network is named. */
class ExternalNetworkNameFragment : FullComponentFragment() {
    /**
     * Created with the fragment; inputName is built from it, so both share one input model.
     */
    val viewModel = ExternalNetworkNameFragmentModel()
    val inputName = ExternalInputComponent(viewModel.inputNameViewModel)

    override fun onSetupComponents() {
        setTitle(R.string.network_name_title)
        addBodyComponent(inputName)
    }
}
