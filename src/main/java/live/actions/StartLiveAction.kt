/*
 * Opens the live broadcast screen for a live space and its parent space when run as a serializable
 * MNAction.
 */
package live.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.features.live.context.LiveBroadcastActivity
import java.io.Serializable

class StartLiveAction(
    @JvmField val liveSpace: LiveSpace,
    @JvmField val parentSpace: OwnableSpace,
    @JvmField val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        // Kind 0 starts the screen as caster and kind 1 as viewer; any other kind uses the plain
        // start.
        when (kind) {
            0 -> LiveBroadcastActivity.startForCaster(liveSpace, parentSpace)
            1 -> LiveBroadcastActivity.startForViewer(liveSpace, parentSpace)
            else -> LiveBroadcastActivity.start(liveSpace, parentSpace)
        }
    }
}
