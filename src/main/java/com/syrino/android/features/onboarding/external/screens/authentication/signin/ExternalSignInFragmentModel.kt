package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.ui.components.LegacyButtonModel

/** The sign-in screen's state: the email typed so far, and its button (busy while signing in). */
class ExternalSignInFragmentModel : ViewModel() {
    val emailField = EditModel()
    val signInButton = LegacyButtonModel()
}
