/*
 * Builds email and password fields and a sign-in button for the network being entered. A tap marks
 * the button busy and sends the network id with both inputs. On success the returned token is
 * stored as that network's session and the strategy moves forward. On failure an attachment click
 * action built from the model and a fixed code runs, then the error dialog shows.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signin

import android.text.InputType
import app.attachment.actions.AttachmentClickAction
import androidx.fragment.app.viewModels
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Signs in to the network being entered with an email and password, then goes on with the flow. */
class ExternalSignInFragment : FullComponentFragment() {
    /**
     * Obtained with viewModels, so one instance outlives configuration changes of this fragment.
     */
    val model: ExternalSignInFragmentModel by viewModels()

    override fun onRender() {}

    override fun onSetupComponents() {
        // Resolved once at setup, so a later change of the network being entered does not change
        // which network this screen signs in to.
        val network = AppSession.intermediateNetwork ?: Network.current()
        setTitle(network.name)
        val email = LegacyEditComponent(LegacyEditModel().setTitleText(R.string.email)).also(::addBodyComponent)
            .setTextChangeHandler { model.emailField.inputText = MNString.fromString(it) }
        val password = LegacyEditComponent(LegacyEditModel().setTitleText(R.string.password)).also(::addBodyComponent)
        // Masks the password while it is typed.
        password.getInputEditText().inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        addFooterComponent(LegacyButtonComponent(model.signInButton.setTitle(R.string.sign_in)).setOnClickListener {
            model.signInButton.markBusy()
            launchRequest({ NetworkPresenter.signIn(network.id, email.model.inputText, password.model.inputText) }, {
                // Stores the token under this network's id before going forward, so the session
                // exists when the next screen opens.
                AppSession.injectSession(network.id, it.tokenString)
                ExternalOnboarding.navigator.currentStrategy.goForward()
            }) {
                AttachmentClickAction(model, 17).run()
                DialogUtil.showError(it)
            }
        })
    }
}
