package pusher

import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The routine that brings the listener's network state up to date; completion is the caller's, unused when launched. */
class ListenerSyncRoutine(val listener: NetworkPusherEventListener, val completion: Continuation<Unit>?) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listener.sync()
}
