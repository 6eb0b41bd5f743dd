package app.handlers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/** Ends the broadcast screen's loading state and shows its controls. */
class LoadingUiRunnable(val model: LiveBroadcastLoadingModel, val fragment: LiveBroadcastFragment) : MNAction {
    override fun runThrows() {
        model.markIdle()
        fragment.showBroadcastControls(true)
    }
}
