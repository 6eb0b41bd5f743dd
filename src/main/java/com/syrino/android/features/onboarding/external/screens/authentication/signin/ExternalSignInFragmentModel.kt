/*
 * Holds the sign-in screen's email field and button models in a ViewModel, so they outlive
 * configuration changes.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.ui.components.LegacyButtonModel

class ExternalSignInFragmentModel : ViewModel() {
    val emailField = EditModel()
    val signInButton = LegacyButtonModel()
}
