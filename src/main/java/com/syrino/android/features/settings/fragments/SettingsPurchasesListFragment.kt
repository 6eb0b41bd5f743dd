/*
 * Shows one category of the user's purchases in a recycler list, where the category is a Target
 * stored as the "type" argument. The factory methods store the Target, onSetupComponents picks the
 * title from it, and loadMore sends each Target to its own NetworkPresenter call. Every branch
 * sets canLoadMore to false when it succeeds, so each category is fetched in one request and
 * hasMore reports false afterwards. onLoadSuccess appends the results to the adapter, and the
 * scroll checks ask the recycler view directly.
 */
package com.syrino.android.features.settings.fragments

import android.os.Bundle

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.presenters.utils.HackUtil
import com.syrino.android.ui.adapters.GalteTroProvider
import com.syrino.android.ui.components.recycler.LoadingViewHolder
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.SpinnerView

import java.io.Serializable

import kotlinx.coroutines.launch

import util.BundleMapUtil

class SettingsPurchasesListFragment : BaseSettingsFragment<SettingsPurchasesListFragment>(),
    GalteTroProvider<ArrayList<SettingsPurchase>> {

    companion object {
        fun forUpcomingCharges(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().also {
                // Each factory stores its Target under "type", the key the lazy target property
                // reads.
                HackUtil.attachFragmentArg(it, "type", Target.UPCOMING_CHARGES)
            }
        }

        fun forActiveSubscriptions(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().also {
                HackUtil.attachFragmentArg(it, "type", Target.ACTIVE_SUBSCRIPTIONS)
            }
        }

        fun forPendingBundles(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().also {
                HackUtil.attachFragmentArg(it, "type", Target.PENDING_BUNDLE_PURCHASES)
            }
        }

        fun forOneTimePurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().also {
                HackUtil.attachFragmentArg(it, "type", Target.ONE_TIME_PURCHASES)
            }
        }

        fun forFreePurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().also {
                HackUtil.attachFragmentArg(it, "type", Target.FREE_PURCHASES)
            }
        }

        fun forTokenGatedPurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().also {
                HackUtil.attachFragmentArg(it, "type", Target.TOKEN_GATED_PURCHASES)
            }
        }

        fun forOtherPurchases(): SettingsPurchasesListFragment {
            return SettingsPurchasesListFragment().also {
                HackUtil.attachFragmentArg(it, "type", Target.OTHER_PURCHASES)
            }
        }

        /**
         * Unlike the other factories, this one copies the arguments into a mutable map, sets
         * "type" there, and writes every entry back with putSerializable. Each existing value must
         * therefore be Serializable or null for the cast to succeed.
         */
        fun forPastSubscriptions(): SettingsPurchasesListFragment {
            val fragment = SettingsPurchasesListFragment()
            val arguments = fragment.arguments ?: Bundle()
            val map = BundleMapUtil.toMutableMap(arguments)
            map["type"] = Target.PAST_SUBSCRIPTIONS
            map.forEach { (key, value) ->
                arguments.putSerializable(key, value as Serializable?)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    // Data
    val target: Target by lazy {
        // Throws if the arguments are missing, and the cast fails unless "type" holds a Target.
        requireArguments().getSerializable("type") as Target
    }

    // Container - Recycler
    private val recyclerComponent = RecyclerComponent(RecyclerModel())

    // Container - Adapter
    private lateinit var purchaseListAdapter: SettingsPurchaseListItemAdapter

    // Container - View Holder
    private lateinit var loadingViewHolder: LoadingViewHolder

    /**
     * Backed by a lateinit field that onSetupContainer fills, so it must not be read before the
     * container is set up.
     */
    override val viewHolder: LoadingViewHolder
        get() = loadingViewHolder

    // Container - Recycler
    private lateinit var recyclerLayoutManager: LinearLayoutManager

    // Container - Infinite Scroll
    var canLoadMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, so the adapter and its items outlive later calls to
        // onSetupContainer and onSetupComponents.
        purchaseListAdapter = SettingsPurchaseListItemAdapter(this)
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
        super.onSetupComponents()
        // Any Target without its own branch, UPCOMING_CHARGES among them, gets the upcoming
        // charges title through the else branch.
        setTitle(
            resolveString(
                when (target) {
                    Target.ONE_TIME_PURCHASES -> R.string.one_time_purchases
                    Target.ACTIVE_SUBSCRIPTIONS -> R.string.active_subscriptions
                    Target.FREE_PURCHASES -> R.string.free
                    Target.PENDING_BUNDLE_PURCHASES -> R.string.pending_purchases
                    Target.PAST_SUBSCRIPTIONS -> R.string.past_subscription
                    else -> R.string.upcoming_charges
                }
            )
        )

        // Recycler
        recyclerComponent
            .apply {
                model.adapter = purchaseListAdapter
                model.layoutManager = recyclerLayoutManager
            }
            .also { addBodyComponent(it) }
    }

    override fun loadMore(onSuccess: MNConsumer<ArrayList<SettingsPurchase>>, onFailure: MNConsumer<CommandError>) {
        // In every branch, canLoadMore is cleared before onSuccess is called, so a category loads
        // once. A failure leaves the flag true, so hasMore still reports more and another attempt
        // stays possible.
        when (target) {
            Target.UPCOMING_CHARGES -> NetworkPresenter.getUpcomingCharges(
                this,
                { purchases ->
                    canLoadMore = false
                    onSuccess.accept(purchases)
                },
                { onFailure.accept(it) }
            )

            Target.ACTIVE_SUBSCRIPTIONS -> NetworkPresenter.getSubscriptions(
                this,
                { purchases ->
                    canLoadMore = false
                    onSuccess.accept(purchases)
                },
                { onFailure.accept(it) }
            )

            Target.ONE_TIME_PURCHASES -> NetworkPresenter.getPurchases(
                this,
                { purchases ->
                    canLoadMore = false
                    onSuccess.accept(purchases)
                },
                { onFailure.accept(it) }
            )

            Target.FREE_PURCHASES -> NetworkPresenter.getFree(
                this,
                { purchases ->
                    canLoadMore = false
                    onSuccess.accept(purchases)
                },
                { onFailure.accept(it) }
            )

            Target.TOKEN_GATED_PURCHASES -> NetworkPresenter.getTokenGated(
                this,
                { purchases ->
                    canLoadMore = false
                    onSuccess.accept(purchases)
                },
                { onFailure.accept(it) }
            )

            Target.OTHER_PURCHASES -> NetworkPresenter.getOtherPurchases(
                this,
                { purchases ->
                    canLoadMore = false
                    onSuccess.accept(purchases)
                },
                { onFailure.accept(it) }
            )

            Target.PENDING_BUNDLE_PURCHASES -> NetworkPresenter.getPendingBundles(
                this,
                { purchases ->
                    canLoadMore = false
                    onSuccess.accept(purchases)
                },
                { onFailure.accept(it) }
            )

            // Run inside lifecycleScope, so the call is in a coroutine that is cancelled when the
            // fragment's lifecycle is destroyed. Inside launch, this is the CoroutineScope, so the
            // fragment is passed with a qualified this.
            Target.PAST_SUBSCRIPTIONS -> lifecycleScope.launch {
                NetworkPresenter.getPastSubscriptions(
                    this@SettingsPurchasesListFragment,
                    { purchases ->
                        canLoadMore = false
                        onSuccess.accept(purchases)
                    },
                    { onFailure.accept(it) }
                )
            }
        }
    }

    override fun onLoadFailed(failure: CommandError) {
        DialogUtil.showError(failure)
    }

    /**
     * Appends without removing earlier rows; since each category loads in a single successful
     * request, the list holds that one response.
     */
    override fun onLoadSuccess(result: ArrayList<SettingsPurchase>) {
        purchaseListAdapter.items.addAll(result)
        purchaseListAdapter.notifyDataSetChanged()
    }

    override fun hasMore(): Boolean {
        return canLoadMore
    }

    /**
     * Together with the two checks below, this reports the body as scrollable and leaves the
     * direction test to the recycler itself.
     */
    override fun canBodyScroll(): Boolean = true

    override fun canScrollUp(): Boolean {
        // A negative direction asks whether the recycler can scroll toward its top, which is false
        // once the first row is fully shown.
        return recyclerComponent.recycler.canScrollVertically(-1)
    }

    override fun canScrollDown(): Boolean {
        // A positive direction asks whether the recycler can scroll further down, which is false
        // at the last row.
        return recyclerComponent.recycler.canScrollVertically(1)
    }

    override fun onRender() {
        // Nothing
    }

    /**
     * Stored in the fragment arguments through putSerializable, which works because Kotlin enums
     * are Serializable. The title mapping and loadMore dispatch on these values.
     */
    enum class Target {
        UPCOMING_CHARGES,
        ACTIVE_SUBSCRIPTIONS,
        ONE_TIME_PURCHASES,
        FREE_PURCHASES,
        TOKEN_GATED_PURCHASES,
        OTHER_PURCHASES,
        PENDING_BUNDLE_PURCHASES,
        PAST_SUBSCRIPTIONS
    }
}
