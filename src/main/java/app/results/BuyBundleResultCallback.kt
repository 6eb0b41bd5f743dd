package app.results

import app.handlers2.ClickHandler
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter

/** The user confirmed buying the bundle's plan (kind 6, in place of the plan picked before): the purchase starts. */
class BuyBundleResultCallback(
    private val holder: DiscoveryCardAdapter.BundleViewHolder,
    private val bundle: BundleData,
    val kind: Int,
    private val plan: PlanData,
) : MNAction {
    override fun runThrows() = holder.buyBundle(bundle, plan, ClickHandler(holder, 2))
}
