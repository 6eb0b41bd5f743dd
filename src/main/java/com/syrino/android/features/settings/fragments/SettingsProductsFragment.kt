/*
 * Shows a paged list of the products in one bundle, where the bundle comes from the fragment
 * arguments. loadMore asks the server for page currentPage of ITEMS_PER_PAGE results for that
 * bundle's id. onLoadSuccess then moves to the next page, adds the results that convert to an
 * OwnableSpace to the adapter, and records whether another page may exist, which hasMore reports.
 * The container and components are built again on every resume, and tapping an item opens its
 * space.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.DisableSpaceContext
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.TitleColorStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.settings.adapters.SettingsProductListItemAdapter
import com.syrino.android.ui.adapters.GalteTroProvider
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.views.SpinnerView

import java.io.Serializable

class SettingsProductsFragment :
    FullComponentFragment(),
    GalteTroProvider<ListData<SearchResultData>>,
    DisableSpaceContext {

    companion object {
        /**
         * Sent as the page size on each request, and also the threshold for paging: a page with
         * fewer items than this ends loading.
         */
        const val ITEMS_PER_PAGE = 10

        /**
         * Stores the bundle under the key "bundle" as a Serializable, which is the key the lazy
         * bundle property reads back.
         */
        fun forBundle(bundle: BundleThinData): SettingsProductsFragment {
            val fragment = SettingsProductsFragment()
            val arguments = fragment.arguments ?: Bundle()
            mutableMapOf<String, Any>("bundle" to bundle).forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun isPopupNavigation(): Boolean {
        return true
    }

    override fun onRender() {
        // nothing
    }

    // Container
    val bundle: BundleThinData by lazy {
        // requireArguments throws if the fragment has no arguments, and the cast fails if "bundle"
        // holds anything other than a BundleThinData.
        requireArguments().getSerializable("bundle") as BundleThinData
    }
    /**
     * Created once per fragment instance, so the reruns of onSetupComponents on each resume reuse
     * the same component and model.
     */
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    // Container - View Holder
    private lateinit var loadingViewHolder: LoadingViewHolder

    /**
     * Backed by a lateinit field, so reading it before onSetupContainer has run throws
     * UninitializedPropertyAccessException.
     */
    override val viewHolder: LoadingViewHolder
        get() = loadingViewHolder

    // Container - Adapter
    private lateinit var productAdapter: SettingsProductListItemAdapter

    // Container - Recycler
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    // Container - Infinite Scroll
    private var currentPage = 1
    /**
     * hasMore returns this flag; it starts true and is recomputed after each successful page.
     */
    private var canLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is created in onCreate rather than onResume, so items loaded earlier survive
        // the setup that reruns on each resume.
        productAdapter = SettingsProductListItemAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the loading holder, the layout manager and the title are
        // recreated each time, while recyclerComponent and productAdapter keep their state.
        onSetupContainer()
        onSetupComponents()
    }

    override fun onSetupContainer() {
        super.onSetupContainer()
        loadingViewHolder = LoadingViewHolder(viewContext)
            .setSpinnerColor(SpinnerView.Color.DARK)
            .setSpinnerSize(24)
        recyclerLayoutManager = LinearLayoutManager(viewContext)
        withBodyMarginsRes(null, null, null, R.dimen.pixel_20dp)
    }

    override fun onSetupComponents() {
        // Title
        TitleComponent(TitleModel.createFor(this))
            .apply {
                model.apply {
                    cornerStyle = 1
                    colorStyle = TitleColorStyle.DEFAULT_LIGHT
                    setTitle(R.string.access)
                }
                attachToFragment(this@SettingsProductsFragment)
            }

        // Products
        recyclerComponent
            .apply {
                model.adapter = productAdapter
                model.layoutManager = recyclerLayoutManager
            }
            .also { addBodyComponent(it) }

        // Setup listeners
        productAdapter.setItemClickListener { space -> FragmentNavigator.showSpace(space) }
    }

    /**
     * Requests the current page for bundle.id and forwards the network result unchanged to
     * whichever consumer applies.
     */
    override fun loadMore(onSuccess: MNConsumer<ListData<SearchResultData>>, onFailure: MNConsumer<CommandError>) {
        NetworkPresenter.getBundleProducts(
            this,
            bundle.id,
            currentPage,
            ITEMS_PER_PAGE,
            { onSuccess.accept(it) },
            { onFailure.accept(it) }
        )
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogHelper.showErrorDialog(failure)
    }

    override fun onLoadSuccess(result: ListData<SearchResultData>) {
        // Example: a first page with 10 items moves currentPage from 1 to 2 and keeps canLoadMore
        // true. A page with 7 items, or an empty one, sets canLoadMore to false.
        currentPage++
        canLoadMore = !result.isEmpty() && result.items.size >= ITEMS_PER_PAGE

        // Results whose space is not an OwnableSpace are dropped here, but they still counted
        // toward the size check above, so a full page can add fewer than 10 rows.
        result.items.forEach { searchResult ->
            (searchResult.toSpace() as? OwnableSpace)?.also { productAdapter.items.add(it) }
        }
        // Refreshes the whole list, since the number of rows appended varies with the filtering
        // above.
        productAdapter.notifyDataSetChanged()
    }

    override fun hasMore(): Boolean {
        return canLoadMore
    }
}
