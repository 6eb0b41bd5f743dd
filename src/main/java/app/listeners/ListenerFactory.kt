/*
 * Consumer for settings results whose action is picked by index: 10 shows the received
 * CommandError in a dialog, and 19 opens the notifications settings path in the current network's
 * web UI.
 */
package app.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.utils.DialogHelper

// Settings callbacks that need nothing but what they are given; [index] selects which runs.
class ListenerFactory(val index: Int) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        when (index) {
            10 -> DialogHelper.showErrorDialog(value as CommandError)
            19 -> WebUiNavigator.inNetwork().settingsPath("notifications").show()
            // 27, 28 and every unlisted index each open a purchases list: upcoming charges, active
            // subscriptions and one-time purchases, in that order; only index 10 reads the value.
            27 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forUpcomingCharges())
            28 -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forActiveSubscriptions())
            else -> FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOneTimePurchases())
        }
    }
}
