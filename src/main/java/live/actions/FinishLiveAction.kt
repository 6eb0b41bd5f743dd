/*
 * Ends a live broadcast activity when run as a serializable MNAction, whatever kind it was built
 * with.
 */
package live.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

class FinishLiveAction(
    @JvmField val activity: LiveBroadcastActivity,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Every kind closes the broadcast screen.
        when (kind) {
            0 -> activity.finish()
            else -> activity.finish()
        }
    }
}
