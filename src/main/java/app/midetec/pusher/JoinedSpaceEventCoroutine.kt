/*
 * Runs as a coroutine body for a joined-space push event. Before reloading, it checks the event's
 * user against the signed-in user.
 */
package app.midetec.pusher

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** When the user joined a space elsewhere, reloads the network. */
class JoinedSpaceEventCoroutine(
    val listener: FlexSpacePusherEventListener,
    val data: UserJoinedSpaceEventData,
    val completion: Continuation<Unit>?,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When another user joins, the call does nothing. The session reload uses whichever
        // network is current when it runs.
        if (data.userId == User.current().id) AppSession.load(Network.current().id)
    }
}
