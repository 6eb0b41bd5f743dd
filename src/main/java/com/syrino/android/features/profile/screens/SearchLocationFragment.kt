/*
 * Each change of the typed text is written into a search bar model and handed to an
 * ActionDispatcher. The LocationLoader sends place searches, keeps only the answer to the latest
 * query, and fills the adapter's rows. A tapped row goes through choose, which fetches the place
 * on the user. It then ends at once, or first sends the location to the server when the
 * save_on_server argument is true. isSubmitting blocks a second pick while one is in flight.
 */
package com.syrino.android.features.profile.screens

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions2.ActionDispatcher
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.ComponentAdapter
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.PlaceData
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper

/** The location editor: finds places as the user types; the one tapped is the user's location, saved on the server when saveOnServer. */
class SearchLocationFragment : FullComponentFragment() {
    @JvmField var isSubmitting = false

    override fun onRender() {}

    /** The places found for the term typed, each a row whose tap picks it. */
    val adapter = ComponentAdapter()
    val locationLoader = LocationLoader()

    override fun onSetupComponents() {
        setTitle(R.string.location)
        val searchBar = SearchBarModel()
        // The term is set on the model before the dispatcher runs, so the run sees the text just
        // typed.
        addBodyComponent(LegacyEditComponent(LegacyEditModel().setTitleText(R.string.search_location)).setTextChangeHandler {
            searchBar.searchTerm = it
            ActionDispatcher(this, searchBar, 12).run()
        })
        // The list shows the same adapter that the loader fills.
        addBodyComponent(ViewComponent(RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }).setAsFullWidth())
    }

    inner class LocationLoader {
        /**
         * The latest query sent, against which answers are checked.
         */
        private var query = ""

        fun clear() = adapter.components.clear()

        /** Finds the places for the query; the answer to a query typed over since is dropped. */
        fun setSearchQuery(query: String) {
            this.query = query
            // The lambda keeps the query it was sent with. For example, if "Par" is followed by
            // "Pari" before the first answer arrives, this.query is "Pari" and the answer for
            // "Par" is dropped.
            launchRequest({ NetworkPresenter.searchPlaces(query) }, { places ->
                if (query != this.query) return@launchRequest
                // Rows are cleared first, so the list shows only the latest answer's places.
                clear()
                places.forEach { place -> adapter.components += TextComponent(TextModel().setTextAsHtml(place.name).setOnClickHandler { choose(place) }) }
                // The components list was changed directly, so the adapter must be told to redraw.
                adapter.notifyDataSetChanged()
            }, DialogHelper::showErrorDialog)
        }
    }

    /** Takes the location as the user's and closes. */
    fun setLocation(location: LocationData) {
        // Only the location's name is set on the user.
        User.current().setLocation(location.name)
        DispatchingAction(this, 7).run()
    }

    private fun choose(place: PlaceData) {
        // Only the error path clears the flag again.
        if (isSubmitting) return
        isSubmitting = true
        LoadingDialog.showDark()
        // One handler serves both the place lookup and the update request. Either failure lets the
        // user pick again.
        val onError = { error: CommandError ->
            isSubmitting = false
            LoadingDialog.close()
            DialogHelper.showErrorDialog(error)
        }
        User.current().getPlace(place.id, { _, user ->
            if (!requireArguments().getBoolean(SAVE_ON_SERVER)) return@getPlace DispatchingAction(this, 7).run()
            launchRequest({ NetworkPresenter.updateCurrentUser(mapOf("location" to user.location)) }, {
                // The server's answer is applied to the user before the screen moves on.
                user.update(it)
                DispatchingAction(this, 7).run()
            }, onError)
        }, onError)
    }

    companion object {
        private const val SAVE_ON_SERVER = "save_on_server"

        @JvmStatic
        fun create(saveOnServer: Boolean) = SearchLocationFragment().apply { arguments = bundleOf(SAVE_ON_SERVER to saveOnServer) }
    }
}
