/*
 * Builds an email field and a send button. A tap reads the address typed so far and sends it with
 * the network-list request; on success a toast names the address and the strategy moves forward,
 * and on failure the error dialog shows.
 */
package com.syrino.android.features.onboarding.external.screens

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Asks the server to email an address the networks that it is a member of. */
class ExternalNetworkListPromptFragment : FullComponentFragment() {
    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.request_network_list)
        val email = LegacyEditComponent(LegacyEditModel().setTitleText(R.string.email)).also(::addBodyComponent)
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.send)).setOnClickListener {
            // Read on tap, not at setup, so the address typed by then is the one sent.
            val address = email.model.inputText
            // The second block runs once the request has succeeded; DialogUtil.showError receives
            // the failure.
            launchRequest({ NetworkPresenter.requestNetworkList(address) }, {
                // The toast text is network_list_sent formatted with the address; it is shown
                // before leaving this screen.
                ToastUtil.showStyle(MNString.fromString(getString(R.string.network_list_sent, address)), "success", null)
                ExternalOnboarding.navigator.currentStrategy.goForward()
            }, DialogUtil::showError)
        })
    }
}
