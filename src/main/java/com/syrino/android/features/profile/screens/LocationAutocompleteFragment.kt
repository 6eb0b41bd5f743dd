package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.data.json.PlaceData
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.utils.DialogHelper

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
fun addPlaceSearch(fragment: FullComponentFragment, onPicked: (PlaceData) -> Unit) {
    val results = ArrayList<TextComponent>()
    fragment.addBodyComponent(LegacyEditComponent(LegacyEditModel().setTitleText(R.string.search_location)).setTextChangeHandler { query ->
        fragment.launchRequest({ NetworkPresenter.searchPlaces(query) }, { places ->
            results.forEach { it.remove() }
            results.clear()
            places.forEach { place -> results += TextComponent(TextModel().setTextAsHtml(place.name).setOnClickHandler { onPicked(place) }).also(fragment::addBodyComponent) }
        }, DialogHelper::showErrorDialog)
    })
}
