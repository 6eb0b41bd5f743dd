package com.syrino.android.features.onboarding.external.screens.searchnetwork

import com.syrino.android.data.json.space.NetworkData

/** The networks found, and the term that the next search looks for. */
class NetworkSearchResults {
    val items = ArrayList<NetworkData>()
    var searchArgument = ""
        private set

    fun clear() = items.clear()

    fun setSearchArgument(argument: String) {
        searchArgument = argument
    }
}
