/*
 * Lists one collection's spaces, sorted by FlexSpacePositionComparator, as navigation buttons,
 * each of which opens its space. The collection id comes from the arguments that create sets.
 * Setup first draws the list from the cached current network and starts the refresh spinner, then
 * fetches the network. On success it stores the result in Network.current() and rebuilds the list;
 * on failure it stops the spinner and shows the error.
 */
package com.syrino.android.features.midetec.fragments

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed.actions.ActionRunnable
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.midetec.FlexSpacePositionComparator
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil

/** A collection: its spaces in their order, refreshed from the server when it opens; a tap opens one. */
class FlexSpaceCollectionFragment : BaseSettingsFragment<FlexSpaceCollectionFragment>() {
    /**
     * Set only in onSetupComponents, so reading it or recycler before setup throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerComponent: RecyclerComponent
        private set
    val recycler: RecyclerComponent get() = recyclerComponent

    /**
     * The cast holds only once showSpaces has put a LegacyComponentAdapter in the model; before
     * that it throws.
     */
    fun requireComponentAdapter() = recyclerComponent.model.adapter as LegacyComponentAdapter<*>

    override fun onSetupComponents() {
        recyclerComponent = RecyclerComponent(RecyclerModel().apply { layoutManager = LinearLayoutManager(viewContext) }).also(::addBodyComponent)
        showSpaces()
        // The success path does not turn the spinner off here; it runs the collection's
        // stop-refresh ActionRunnable instead, while the failure path turns it off directly.
        recyclerComponent.toggleRecyclerRefreshing(true)
        request({ NetworkPresenter.getNetwork(Network.current().id) }, MNConsumer {
            Network.current().update(it)
            showSpaces()
            ActionRunnable(this, ActionRunnable.ID_COLLECTION_STOP_HEADER_REFRESH).run()
        }, MNConsumer { recyclerComponent.toggleRecyclerRefreshing(false); DialogUtil.showError(it) })
    }

    private fun showSpaces() {
        // first throws NoSuchElementException if the current network has no collection with this
        // id, for example after the refreshed network has dropped it.
        val collection = Network.current().flexSpaceCollections.first { it.id == requireArguments().getLong(COLLECTION_ID) }
        setTitle(collection.name)
        // A new adapter is built on every call and replaces the old one, and each tap looks its
        // space up in Network.current() by id at the moment of the tap.
        recyclerComponent.model.adapter = LegacyComponentAdapter(this, LegacySimpleIndexablePageableModel(collection.mideTec.sortedWith(FlexSpacePositionComparator()))) { space ->
            NavigationButtonComponent(NavigationButtonModel().setTitle(MNString.fromString(space.name))
                .setOnClickHandler { FragmentNavigator.showSpace(Network.current().flexSpace(space.id)) })
        }
        recyclerComponent.model.markDirty()
    }

    companion object {
        private const val COLLECTION_ID = "collection_id"

        /**
         * create is the only place that sets the collection id; showSpaces reads it through
         * requireArguments, which throws for an instance built any other way.
         */
        @JvmStatic
        fun create(collectionId: Long) = FlexSpaceCollectionFragment().apply { arguments = bundleOf(COLLECTION_ID to collectionId) }
    }
}
