package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.json.ListData

/** Loads networks a page at a time: those loaded so far, and whether more come. */
class ExternalNetworksLoader {
    val networks = ArrayList<Network>()
    var hasMore = true
        private set

    companion object {
        /** Adds the page to the loader's networks and hands them all to onLoaded. */
        @JvmStatic
        fun onNetworksLoaded(loader: ExternalNetworksLoader, onLoaded: MNConsumer<Any?>, page: ListData<Network>) {
            loader.networks.addAll(page.items)
            loader.hasMore = page.hasMoreItems()
            onLoaded.accept(loader.networks)
        }
    }
}
