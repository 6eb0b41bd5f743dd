package notifications.screen.content

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment

/** Opens the notification settings screen. */
internal val SettingsClickLambda: () -> Unit = {
    FragmentNavigator.showFragment(SettingsNotificationsFragment.create())
}
