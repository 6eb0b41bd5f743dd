/*
 * Checks, through a suspend invoke, whether the wrapped event is a NotificationMarkedAsReadEvent.
 */
package notifications.screen.content

import com.syrino.android.app.events.Event
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent

class EventFilterAction(
    private val event: Event
) {
    suspend operator fun invoke() = event is NotificationMarkedAsReadEvent
}
