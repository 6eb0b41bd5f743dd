package com.syrino.android.app.navigation

import androidx.fragment.app.Fragment
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.features.drawer.pages.SpaceLink
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Shows the app's screens in the main activity's fragment container. */
object FragmentNavigator {
    private const val NOTIFICATIONS = "notifications"

    /** Shows the screen over the current one; back returns to that. */
    @JvmStatic
    fun showFragment(fragment: Fragment) = showFragment(fragment, null)

    /**
     * Shows the screen, in place of the current one when popPrevious is set; the screens come in
     * without animation whatever is asked.
     */
    @JvmStatic
    fun showFragment(fragment: Fragment, shouldAnimate: Boolean, entranceAnim: Int, popPrevious: Boolean) {
        if (popPrevious) MBApplication.mainActivity.supportFragmentManager.popBackStack()
        showFragment(fragment)
    }

    /** The screen shown now, for the requests that it makes, or the main activity under no screen. */
    @JvmStatic
    @get:JvmName("subscriptionHandler")
    val subscriptionHandler: SubscriptionHandler
        get() = MBApplication.mainActivity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? SubscriptionHandler
            ?: MBApplication.mainActivity

    @JvmStatic
    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    private fun showFragment(fragment: Fragment, tag: String?) {
        MBApplication.mainActivity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /** Shows the spaces that a bought bundle gives access to. */
    @JvmStatic
    fun showPurchase(bundle: BundleThinData) = showFragment(SettingsProductsFragment.forBundle(bundle))

    /** Opens the space, as the drawer's space links do. */
    @JvmStatic
    fun showSpace(space: OwnableSpace) = MBApplication.navigationBus.send(NavigationCommand.Open(SpaceLink(space.id)), MBApplication.scope)

    /** Goes back to the notifications screen, or shows it when it is not open. */
    @JvmStatic
    fun popToNotificationsFragment() {
        val fragments = MBApplication.mainActivity.supportFragmentManager
        if (fragments.findFragmentByTag(NOTIFICATIONS) != null) {
            fragments.popBackStack(NOTIFICATIONS, 0)
        } else {
            showFragment(NotificationFragment.create(), NOTIFICATIONS)
        }
    }

    /** Goes back one screen, or leaves the app from its first screen. */
    @JvmStatic
    fun handleBackPressed() {
        val activity = MBApplication.mainActivity
        val fragments = activity.supportFragmentManager
        if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }
}
