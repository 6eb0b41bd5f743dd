package notifications.screen.content

import com.syrino.android.features.notifications.screens.NotificationFragment
import kotlinx.coroutines.CoroutineScope

/** Marks all notifications as read from a coroutine. */
internal class MarkAllAsReadCoroutine(
    private val fragment: NotificationFragment
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.markAllAsRead()
    }
}
