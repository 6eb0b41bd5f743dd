/*
 * Suspending action that hands off to the fragment view model's scrollToTop.
 */
package notifications.screen.content

import com.syrino.android.features.notifications.screens.NotificationFragment

class ScrollToTopAction(
    private val fragment: NotificationFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.scrollToTop()
    }
}
