package com.syrino.android.app.navigation

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.syrino.android.ui.fragments.MBFragment
import java.io.Serializable
import java.util.UUID
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.features.chat.fragments.ConversationListFragment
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
    private const val CONVERSATIONS = "conversations"
    private const val NOTIFICATIONS = "notifications"
    private const val REQUEST_ID = "request_id"
    private val resultRequests = HashMap<String, MBFragment>()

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
        get() = getCurrentFragment() as? SubscriptionHandler ?: MBApplication.mainActivity

    @JvmStatic
    fun getSubscriptionHandler(): SubscriptionHandler = subscriptionHandler

    private fun showFragment(fragment: Fragment, tag: String?) {
        MBApplication.mainActivity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    @JvmStatic
    fun getCurrentFragment(): Fragment? = MBApplication.mainActivity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @JvmStatic
    fun showDialog(dialog: DialogFragment) = dialog.show(MBApplication.mainActivity.supportFragmentManager, null)

    /** Shows the screen for a result that the screen shown now hears of; returns the request's id. */
    @JvmStatic
    fun showFragmentForResult(fragment: Fragment): String {
        val requestId = UUID.randomUUID().toString()
        resultRequests[requestId] = getCurrentFragment() as MBFragment
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putString(REQUEST_ID, requestId) }
        showFragment(fragment)
        return requestId
    }

    /** Goes back from a screen shown for a result, handing the result to the screen that asked for it. */
    @JvmStatic
    fun finishWithResult(fragment: Fragment, result: Serializable?) {
        handleBackPressed()
        val requestId = fragment.arguments?.getString(REQUEST_ID) ?: return
        resultRequests.remove(requestId)?.onFragmentResult(requestId, result)
    }

    /** Hands the intent that a popup returns to the screen under it. */
    @JvmStatic
    fun setReturnIntent(intent: Intent) {
        (getCurrentFragment() as? MBFragment)?.onUpdateFragmentView(intent)
    }

    /** Shows the spaces that a bought bundle gives access to. */
    @JvmStatic
    fun showPurchase(bundle: BundleThinData) = showFragment(SettingsProductsFragment.forBundle(bundle))

    /** Opens the space, as the drawer's space links do. */
    @JvmStatic
    fun showSpace(space: OwnableSpace) = MBApplication.navigationBus.send(NavigationCommand.Open(SpaceLink(space.id)), MBApplication.scope)

    /** Actions that wait for the main screen and its session, run once it shows. */
    @JvmStatic
    val pendingActions = ArrayList<MNAction>()

    /** Goes back to the conversations, or shows them when they are not open. */
    @JvmStatic
    fun popToConversationListFragment() = popTo(CONVERSATIONS) { ConversationListFragment() }

    /** Goes back to the notifications screen, or shows it when it is not open. */
    @JvmStatic
    fun popToNotificationsFragment() = popTo(NOTIFICATIONS, NotificationFragment::create)

    private fun popTo(tag: String, create: () -> Fragment) {
        val fragments = MBApplication.mainActivity.supportFragmentManager
        if (fragments.findFragmentByTag(tag) != null) {
            fragments.popBackStack(tag, 0)
        } else {
            showFragment(create(), tag)
        }
    }

    /** Goes back one screen, or leaves the app from its first screen. */
    @JvmStatic
    fun handleBackPressed() {
        val current = getCurrentFragment()
        if (current is OnFragmentBackListener && !current.isRemoving) return current.onBack { if (current.isAdded) goBack() }
        goBack()
    }

    private fun goBack() {
        val activity = MBApplication.mainActivity
        val fragments = activity.supportFragmentManager
        if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }
}
