/*
 * Singleton function that builds a new NotificationsFragmentModel.Factory on each call, typed only
 * as Any.
 */
package notifications.screen.content

import com.syrino.android.features.notifications.NotificationsFragmentModel

object ViewModelFactoryProvider : () -> Any {

    override fun invoke() = NotificationsFragmentModel.Factory()
}
