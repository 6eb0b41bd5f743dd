package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.json.PlaceData
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.fragments.component.addSearchResults
import com.syrino.android.app.network.NetworkPresenter

/** Finds places as the user types; the one tapped answers the prompt with its id. */
class LocationAutocompleteFragment : AbstractPromptFragment() {
    companion object {
        @JvmStatic
        fun create(request: PromptFragment, userId: Long) = LocationAutocompleteFragment().apply {
            this.request = request
            this.userId = userId
        }
    }

    override lateinit var request: PromptFragment
    var userId = 0L

    override fun onSetupComponents() {
        setTitle(R.string.location)
        addPlaceSearch(this) { submit(it.id, it) }
    }
}

/** A field that finds places as the user types, and the places found under it; a tap on one picks it. */
fun addPlaceSearch(fragment: FullComponentFragment, onPicked: (PlaceData) -> Unit) =
    fragment.addSearchResults(R.string.search_location, NetworkPresenter::searchPlaces, PlaceData::name, onPicked)
