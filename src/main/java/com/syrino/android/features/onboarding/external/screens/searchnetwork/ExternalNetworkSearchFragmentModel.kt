package com.syrino.android.features.onboarding.external.screens.searchnetwork

import androidx.lifecycle.ViewModel
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.ui.components.recycler.RecyclerModel

/** The network search's state: the networks found for the term, and their list. */
class ExternalNetworkSearchFragmentModel : ViewModel() {
    val searchResults = Results()
    val listModel = RecyclerModel()

    /** The networks found, and the term that the next search looks for. */
    class Results {
        val items = ArrayList<NetworkData>()
        var searchArgument = ""
            private set

        fun clear() = items.clear()

        fun setSearchArgument(argument: String) {
            searchArgument = argument
        }
    }
}
