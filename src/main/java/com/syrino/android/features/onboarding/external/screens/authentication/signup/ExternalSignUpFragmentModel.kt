/*
 * Keeps the sign-up fields, which the fragment fills before calling signUp, and runs the sign-up
 * request in the ViewModel's scope. On success the token is stored for the network and the
 * strategy moves forward; a CommandError shows the error dialog instead.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.utils.DialogUtil
import kotlinx.coroutines.launch

/** The sign-up screen's state: the new account's fields. */
class ExternalSignUpFragmentModel : ViewModel() {
    var firstName = ""
    var lastName = ""
    var email = ""
    var password = ""

    /** onFinished runs whether or not the account is made. */
    fun signUp(onFinished: MNAction) {
        // Resolved when signUp is called, with the current network as the fallback.
        val network = AppSession.intermediateNetwork ?: Network.current()
        // viewModelScope cancels this work if the ViewModel is cleared before it ends.
        viewModelScope.launch {
            try {
                // The request runs first, and its token is stored only if it returns.
                AppSession.injectSession(network.id, NetworkPresenter.signUp(network.id, firstName, lastName, email, password).tokenString)
                ExternalOnboarding.navigator.currentStrategy.goForward()
            } catch (e: CommandError) {
                DialogUtil.showError(e)
            }
            onFinished.run()
        }
    }
}
