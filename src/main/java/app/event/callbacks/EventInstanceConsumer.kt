/*
 * Refreshes an Event from a fetched result and then runs the follow-up action in param2, with
 * state deciding how the result is read. States 0 and 1 both expect EventInstanceData and convert
 * it with EventData.createFromInstance. Any other state expects full EventData and applies it
 * directly. In every case the event is updated before the action runs, so the action sees the new
 * data.
 */
package app.event.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.models.Event
import java.io.Serializable

// One class backs several consumers; state picks the body that runs.
class EventInstanceConsumer(
    val param1: Event,
    val param2: MNAction,
    val state: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        when (state) {
            0 -> {
                val event = param1
                val invoke = param2
                val nextInstance = result as EventInstanceData
                // The instance is wrapped as EventData first, because updateData is given
                // EventData in every branch.
                event.updateData(EventData.createFromInstance(nextInstance))
                invoke.run()
            }
            1 -> {
                val event = param1
                val onSwitch = param2
                val instance = result as EventInstanceData
                event.updateData(EventData.createFromInstance(instance))
                onSwitch.run()
            }
            else -> {
                val event = param1
                val onSwitch = param2
                // In this branch the result must be EventData; an EventInstanceData here would
                // throw ClassCastException.
                val detail = result as EventData
                event.updateData(detail)
                onSwitch.run()
            }
        }
    }
}
