/*
 * Binds search results to one text card per bundle, or to a single no-results card when the list
 * is empty and an empty card was given. The host fragment and side margin come through setters
 * before rows are built, and updateModels replaces the results. A tap asks NetworkPresenter for
 * the full bundle in the adapter's network, passing it to FragmentNavigator.showPurchase on
 * success and failures to DialogUtil.showError. The holder also carries a purchase flow that
 * disables the card while PaymentController runs and relabels it as bought on success.
 */
package com.syrino.android.features.carousel.adapters

import android.view.ViewGroup
import androidx.annotation.DimenRes
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.SearchResultData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.carousel.data.DiscoveryEmpty
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomTextView

/** Discovery's cards of the bundles to buy, side by side; a tap opens the bundle's plans in the network. */
class DiscoveryCardAdapter(private val network: Network?) : RecyclerView.Adapter<DiscoveryCardAdapter.BundleViewHolder>() {
    /**
     * Needed for the bundle request; while it is null, taps on cards do nothing.
     */
    private var fragment: FullComponentFragment? = null
    private var empty: DiscoveryEmpty? = null
    private var results = emptyList<SearchResultData>()
    /**
     * Zero means no margin resource, and cards get no start or end margin.
     */
    @DimenRes private var sideMarginsRes = 0

    fun updateFragment(fragment: FullComponentFragment) {
        this.fragment = fragment
    }

    /** Shows the results' bundles, or the empty card when there are none. */
    fun updateModels(empty: DiscoveryEmpty, results: List<SearchResultData>) {
        this.empty = empty
        this.results = results
        // Every row is redrawn because the count can change between one empty card and any number
        // of results.
        notifyDataSetChanged()
    }

    fun setSideMarginsRes(@DimenRes res: Int) {
        sideMarginsRes = res
    }

    /** A post's card, showing its text. */
    class PostViewHolder(val postTextView: CustomTextView) : RecyclerView.ViewHolder(postTextView)

    /** A bundle's card: its name, and its buy button, off while a purchase runs. */
    class BundleViewHolder(val view: TextView) : RecyclerView.ViewHolder(view) {
        fun bind(bundle: BundleThinData) { view.text = bundle.name }

        fun setBusy(busy: Boolean) { view.isEnabled = !busy }

        /** Picks the plan and buys it with the user's wallet; onDone runs once the purchase has ended either way. */
        fun buyBundle(bundle: BundleData, plan: PlanData, onDone: MNAction) {
            setBusy(true)
            val credentials = ExternalOnboarding.getUserCredentials().also { it.plan = plan }
            // Without a selected wallet a new Wallet is passed; both callbacks end with onDone, so
            // the caller hears the end on success and on error alike.
            PaymentController.buyBundle(FragmentNavigator.subscriptionHandler, bundle, plan.id, credentials.selectedWallet ?: Wallet(), MNConsumer {
                completePurchase(bundle)
                onDone.run()
            }, MNConsumer<CommandError> {
                DialogUtil.showError(it)
                onDone.run()
            })
        }

        fun completePurchase(bundle: BundleData) {
            view.text = view.context.getString(R.string.bundle_purchased_template, bundle.name)
        }
    }

    override fun getItemCount() = if (results.isEmpty() && empty != null) 1 else results.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BundleViewHolder(TextView(parent.context).apply {
        // Read when each holder is created, so a margin set later affects only cards created after
        // it.
        val margin = if (sideMarginsRes == 0) 0 else resources.getDimensionPixelSize(sideMarginsRes)
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
            .apply { marginStart = margin; marginEnd = margin }
    })

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) {
        // Positions without a bundle, including the single empty card, show the no-results text,
        // and the return skips setting a click listener.
        val bundle = results.getOrNull(position)?.bundle ?: return holder.view.setText(R.string.no_results)
        holder.bind(bundle)
        holder.view.setOnClickListener {
            // The fragment and network are read at tap time; if either is missing, the tap is
            // ignored.
            NetworkPresenter.getBundle(fragment ?: return@setOnClickListener, network?.id ?: return@setOnClickListener, bundle.id, "",
                FragmentNavigator::showPurchase, DialogUtil::showError)
        }
    }
}
