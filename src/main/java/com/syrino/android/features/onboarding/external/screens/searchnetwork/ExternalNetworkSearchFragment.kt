package com.syrino.android.features.onboarding.external.screens.searchnetwork

import app.handlers3.EventConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper

/** Finds the server's networks by name as the user types; the one tapped is entered. */
class ExternalNetworkSearchFragment : FullComponentFragment() {
    private val results = ArrayList<TextComponent>()

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.find_your_network)
        addBodyComponent(LegacyEditComponent(LegacyEditModel().setTitleText(R.string.search_networks)).setTextChangeHandler { query ->
            launchRequest({ NetworkPresenter.getNetworks(query) }, { networks ->
                results.forEach { it.remove() }
                results.clear()
                networks.forEach { network ->
                    results += TextComponent(TextModel().setTextAsHtml(network.name).setOnClickHandler { EventConsumer(23).accept(Network(network)) }).also(::addBodyComponent)
                }
            }, DialogHelper::showErrorDialog)
        })
    }
}
