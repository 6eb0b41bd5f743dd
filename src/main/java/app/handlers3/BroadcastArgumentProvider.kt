/*
 * Supplies the fragment's "live_broadcast" argument, with an empty broadcast passed as the
 * default.
 */
package app.handlers3

import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.JoinAsSpeakerFragment

class BroadcastArgumentProvider(val fragment: JoinAsSpeakerFragment) : () -> Any? {
    override fun invoke(): Any? = fragment.getArgumentSafe<LiveBroadcast>("live_broadcast", LiveBroadcast.empty())
}
