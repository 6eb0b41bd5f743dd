package app.handlers2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter

/** The bundle's purchase was cancelled (kind 1) or has ended (kind 2): its button can be tapped again. */
class ClickHandler(private val holder: DiscoveryCardAdapter.BundleViewHolder, val kind: Int) : MNAction {
    override fun runThrows() = holder.setBusy(false)
}
