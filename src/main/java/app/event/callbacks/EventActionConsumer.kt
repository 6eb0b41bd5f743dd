/*
 * Acts on a result for a single Event, in one of two ways chosen by state. State 0 expects
 * EventExportData as the result, closes the loading dialog and opens the calendar to add the event
 * with those enabled actions. Any other state ignores the result and opens the event's post at the
 * index of its current instance.
 */
package app.event.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

// One class backs several consumers; state picks the body that runs.
class EventActionConsumer(
    val param1: Event,
    val state: Int
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(result: Any?) {
        when (state) {
            0 -> {
                val event = param1
                val enabledActions = result as EventExportData
                // The loading dialog is closed before the calendar is launched.
                LoadingDialog.close()
                AppUtil.launchCalendarToAdd(event, enabledActions)
            }
            else -> {
                val event = param1
                // The post is chosen by event id and the current instance's index, and go()
                // performs the navigation.
                ContentController.selectPostId(event.id).withInstanceIndex(event.currentInstance.index).go()
            }
        }
    }
}
