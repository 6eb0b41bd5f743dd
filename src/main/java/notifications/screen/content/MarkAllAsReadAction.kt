package notifications.screen.content

import androidx.lifecycle.lifecycleScope
import com.syrino.android.features.notifications.screens.NotificationFragment
import kotlinx.coroutines.launch

/**
 * The mode is fixed at construction, so an instance always takes the same path.
 */
internal class MarkAllAsReadAction(
    private val fragment: NotificationFragment,
    private val mode: Int
) : () -> Unit {
    // Mode 0 marks everything as read right away; any other mode starts the coroutine in the fragment's scope.
    override fun invoke() {
        when (mode) {
            0 -> fragment.markAllAsRead()
            else -> fragment.lifecycleScope.launch(block = MarkAllAsReadCoroutine(fragment))
        }
    }
}
