/*
 * Ends a live broadcast's loading phase: the loading model is marked idle first, then the fragment
 * shows its broadcast controls.
 */
package app.handlers3

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment

/** Ends the loading state and shows the controls. */
class LoadingUiRunnable(val model: LiveBroadcastLoadingModel, val fragment: LiveBroadcastFragment) : MNAction {
    override fun runThrows() {
        model.markIdle()
        fragment.showBroadcastControls(true)
    }
}
