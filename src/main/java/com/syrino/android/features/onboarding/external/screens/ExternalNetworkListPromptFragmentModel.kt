/*
 * Holds the network-list prompt's email field model and can mark it invalid.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalNetworkListPromptFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    val emailEditModel = EditModel()

    /**
     * Sets the error flag and message first, then reports LEFT_MESSAGE as changed, so the change
     * carries both.
     */
    fun showInvalidEmailError() {
        emailEditModel.hasError = true
        emailEditModel.leftMessageText = MNString.fromStringRes(R.string.error_email_invalid)
        emailEditModel.markPropertyChanged("LEFT_MESSAGE")
    }
}
