/*
 * Shows a search screen over the server's networks, each labelled by its name. A tapped result is
 * wrapped as a Network and passed to an event consumer built with a fixed code.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import app.handlers3.EventConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.fragments.component.addSearchResults

/** Finds the server's networks by name as the user types; the one tapped is entered. */
class ExternalNetworkSearchFragment : FullComponentFragment() {
    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.find_your_network)
        // addSearchResults gets the hint, the fetch and the label property in that order; the last
        // lambda receives the tapped NetworkData.
        addSearchResults(R.string.search_networks, NetworkPresenter::getNetworks, NetworkData::name) { EventConsumer(23).accept(Network(it)) }
    }
}
