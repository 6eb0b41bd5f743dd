/*
 * Runs one of two deferred jobs, chosen by state, and gets typed arguments back by casting the
 * untyped slots. State 0 passes an RSVP click to the Event, along with the handler, the response,
 * a follow-up action and the shared consumer in param5. Any other state signs a message through a
 * wallet connector for the given user id. The slot types must match the chosen state, or the casts
 * throw ClassCastException when the action runs.
 */
package app.event.callbacks

import android.content.Context
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Event
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.profile.screens.ProfileCallbackDispatcher
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.presenters.utils.SubscriptionHandler
import consumers.DispatchingConsumer
import java.io.Serializable

// One class backs several actions; state picks the body that runs.
class BranchingAction(
    val param1: Any?,
    val param2: Any?,
    val param3: Any?,
    val param4: Serializable?,
    val param5: MNConsumer<Any?>,
    val state: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (state) {
            0 -> {
                // State 0 expects an Event, a SubscriptionHandler, an RsvpResponse and an MNAction
                // in param1 to param4, in that order.
                val event = param1 as Event
                val handler = param2 as SubscriptionHandler
                val response = param3 as RsvpResponse
                val callback = param4 as MNAction
                event.handleRsvpClick(handler, response, callback, param5)
            }
            else -> {
                // Any other state expects a BaseWalletConnector, a String user id, a Context and
                // an MNBiConsumer in param1 to param4.
                val connector = param1 as BaseWalletConnector
                val userId = param2 as String
                val context = param3 as Context
                val callback = param4 as MNBiConsumer<String, String>
                // The connector's message is turned into text against the given Context before
                // signing, so the Context must still be usable when the action runs.
                val message = connector.getMessage().toMessage().get(context)
                // callback reaches personalSign only wrapped in DispatchingConsumer together with
                // the connector. param5 reaches it only wrapped in ProfileCallbackDispatcher.
                connector.personalSign(
                    userId,
                    message,
                    DispatchingConsumer(callback, connector, 28),
                    ProfileCallbackDispatcher(19, param5)
                )
            }
        }
    }
}
