/*
 * Writes a fixed RsvpResponse into a shared Ref, then passes the Boolean in param3 to the consumer
 * in param2, so anything that reads the Ref inside that consumer sees the new answer. State 0
 * writes YES, state 1 writes MAYBE, and state 2 and any other state write NO. The RSVPs-closed
 * dialog builds this action with state 3.
 */
package app.event.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.events.api.RsvpResponse
import java.io.Serializable
import kotlin.jvm.internal.Ref

// Sets the chosen RSVP response, then passes the flag on; state picks the response.
class RsvpResponseAction(
    val param1: Ref.ObjectRef<RsvpResponse>,
    val param2: MNConsumer<Any?>,
    val param3: Boolean,
    val state: Int
) : MNAction, Serializable {
    override fun runThrows() {
        when (state) {
            0 -> {
                val localRsvpResponse = param1
                val statusChangeHandler = param2
                val guestRsvp = param3
                // The Ref is written before accept is called; in the other order the handler would
                // read the previous answer.
                localRsvpResponse.element = RsvpResponse.YES
                statusChangeHandler.accept(guestRsvp)
            }
            1 -> {
                val localRsvpResponse = param1
                val statusChangeHandler = param2
                val guestRsvp = param3
                // As in every branch, only the written value changes; the handler and the flag
                // passed to it are the same ones.
                localRsvpResponse.element = RsvpResponse.MAYBE
                statusChangeHandler.accept(guestRsvp)
            }
            2 -> {
                val localRsvpResponse = param1
                val statusChangeHandler = param2
                val guestRsvp = param3
                localRsvpResponse.element = RsvpResponse.NO
                statusChangeHandler.accept(guestRsvp)
            }
            else -> {
                val localRsvpResponse = param1
                val statusChangeHandler = param2
                val guestRsvp = param3
                // A state above 2, such as the 3 used by the RSVPs-closed dialog, gives the same
                // result as state 2.
                localRsvpResponse.element = RsvpResponse.NO
                statusChangeHandler.accept(guestRsvp)
            }
        }
    }
}
