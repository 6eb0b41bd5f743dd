package com.syrino.android.features.onboarding.external.screens.authentication.signin

import androidx.lifecycle.ViewModel
import com.syrino.android.app.component.edit.EditModel

/** The sign-in screen's state: the email typed so far. */
class ExternalSignInFragmentModel : ViewModel() {
    val emailField = EditModel()
}
