package com.syrino.android.features.carousel.adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.CustomTextView

/** Discovery's cards of the bundles to buy. */
class DiscoveryCardAdapter(private val bundles: List<BundleData>) : RecyclerView.Adapter<DiscoveryCardAdapter.BundleViewHolder>() {
    /** A post's card, showing its text. */
    class PostViewHolder(val postTextView: CustomTextView) : RecyclerView.ViewHolder(postTextView)

    /** A bundle's card: its name, and its buy button, off while a purchase runs. */
    class BundleViewHolder(val view: TextView) : RecyclerView.ViewHolder(view) {
        fun bind(bundle: BundleData) { view.text = bundle.name }

        fun setBusy(busy: Boolean) { view.isEnabled = !busy }

        /** Picks the plan and buys it with the user's wallet; onDone runs once the purchase has ended either way. */
        fun buyBundle(bundle: BundleData, plan: PlanData, onDone: MNAction) {
            setBusy(true)
            val credentials = ExternalOnboarding.getUserCredentials().also { it.plan = plan }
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

    override fun getItemCount() = bundles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BundleViewHolder(TextView(parent.context))

    override fun onBindViewHolder(holder: BundleViewHolder, position: Int) = holder.bind(bundles[position])
}
