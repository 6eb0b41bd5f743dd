package pusher

import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Brings the listener's network state up to date; completion is unused when launched. */
class ListenerSyncRoutine(val listener: NetworkPusherEventListener, val completion: Continuation<Unit>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listener.sync()
}
