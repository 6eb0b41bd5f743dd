package com.syrino.android.features.onboarding.external.screens.searchnetwork

import androidx.lifecycle.ViewModel
import com.syrino.android.ui.components.recycler.RecyclerModel

/** The network search's state: the networks found for the term, and their list. */
class ExternalNetworkSearchFragmentModel : ViewModel() {
    val searchResults = NetworkSearchResults()
    val listModel = RecyclerModel()
}
