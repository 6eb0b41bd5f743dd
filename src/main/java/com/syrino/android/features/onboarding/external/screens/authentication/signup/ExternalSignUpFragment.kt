/*
 * Builds four fields (first name, last name, email, password) and a sign-up button. A tap copies
 * the four inputs into the model in that order and calls its signUp with an empty action, so the
 * model does the request, stores the session and moves the flow on.
 */
package com.syrino.android.features.onboarding.external.screens.authentication.signup

import android.text.InputType
import androidx.fragment.app.viewModels
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.R
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Joins the network being entered with a new account, then goes on with the flow. */
class ExternalSignUpFragment : FullComponentFragment() {
    val model: ExternalSignUpFragmentModel by viewModels()

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle((AppSession.intermediateNetwork ?: Network.current()).name)
        // This list's order fixes both the order of the fields on screen and the destructuring
        // below, so the password must stay last.
        val fields = listOf(R.string.first_name, R.string.last_name, R.string.email, R.string.password)
            .map { LegacyEditComponent(LegacyEditModel().setTitleText(it)).also(::addBodyComponent) }
        // Only the last field, the password, is masked.
        fields.last().getInputEditText().inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.sign_up)).setOnClickListener {
            fields.map { it.model.inputText }.let { (first, last, email, password) ->
                model.firstName = first
                model.lastName = last
                model.email = email
                model.password = password
            }
            // The empty action means nothing runs on this screen once signUp ends.
            model.signUp(RxUtil.getEmptyAction())
        })
    }
}
