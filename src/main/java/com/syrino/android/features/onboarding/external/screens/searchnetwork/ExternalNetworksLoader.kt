/*
 * Collects the networks from every page loaded.
 */
package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ListData

class ExternalNetworksLoader {
    val networks = ArrayList<Network>()

    companion object {
        @JvmStatic
        fun onNetworksLoaded(loader: ExternalNetworksLoader, onLoaded: MNConsumer<Any?>, page: ListData<Network>) {
            loader.networks.addAll(page.items)
            onLoaded.accept(loader.networks)
        }
    }
}
