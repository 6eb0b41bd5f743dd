package com.syrino.android.features.profile.screens

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions2.ActionDispatcher
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.ViewComponent
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.PlaceData
import com.syrino.android.data.models.User
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper

/** The location editor: finds places as the user types; the one tapped is the user's location, saved on the server when saveOnServer. */
class SearchLocationFragment : FullComponentFragment() {
    @JvmField var isSubmitting = false

    override fun onRender() {}

    /** The places found for the term typed; the list shows them once they come. */
    val locationLoader = LocationLoader()
    val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = locationLoader.places.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            setTextAppearance(R.style.TextStyle3_Grey4_Regular)
            setPadding(0, resources.getDimensionPixelSize(R.dimen.pixel_8dp), 0, resources.getDimensionPixelSize(R.dimen.pixel_8dp))
        }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val place = locationLoader.places[position]
            (holder.itemView as TextView).text = place.name
            holder.itemView.setOnClickListener { choose(place) }
        }
    }

    override fun onSetupComponents() {
        setTitle(R.string.location)
        val searchBar = SearchBarModel()
        addBodyComponent(LegacyEditComponent(LegacyEditModel().setTitleText(R.string.search_location)).setTextChangeHandler {
            searchBar.searchTerm = it
            ActionDispatcher(this, searchBar, 12).run()
        }.withDefaultHorizontalPadding())
        addBodyComponent(ViewComponent(RecyclerView(requireContext()).also {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }).setAsFullWidth().withDefaultHorizontalPadding())
    }

    inner class LocationLoader {
        val places = ArrayList<PlaceData>()

        fun clear() = places.clear()

        /** Finds the places for the query; an answer to a query typed over since is dropped. */
        fun setSearchQuery(query: String) {
            this.query = query
            launchRequest({ NetworkPresenter.searchPlaces(query) }, { found ->
                if (query != this.query) return@launchRequest
                places.clear()
                places += found
                adapter.notifyDataSetChanged()
            }, DialogHelper::showErrorDialog)
        }

        private var query = ""
    }

    private fun choose(place: PlaceData) {
        if (isSubmitting) return
        isSubmitting = true
        LoadingDialog.showDark()
        val onError = { error: CommandError ->
            isSubmitting = false
            LoadingDialog.close()
            DialogHelper.showErrorDialog(error)
        }
        User.current().getPlace(place.id, { _, user ->
            if (!requireArguments().getBoolean(SAVE_ON_SERVER)) return@getPlace DispatchingAction(this, 7).run()
            launchRequest({ NetworkPresenter.updateCurrentUser(mapOf("location" to user.location)) }, {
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
