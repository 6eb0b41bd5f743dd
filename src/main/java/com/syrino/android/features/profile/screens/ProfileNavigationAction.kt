/*
 * Maps a fixed integer actionId to one navigation or side effect on the profile screens. Many ids
 * just call FragmentNavigator.handleBackPressed. Others clear search results, open purchase or
 * billing flows, open configured links in a browser, launch a chat-settings update, show a toast,
 * or send an analytics event. An instance holds only its id, so callers build it with the id they
 * need; ProfileEditAction uses 7 for Cancel and 8 after a save. Any id not matched, including
 * negatives and ids above 28, opens the help page link.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import app.listeners.ChatSettingsUpdateAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.search.SearchResults
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable

class ProfileNavigationAction(val actionId: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (actionId) {
            // Ids 0, 1, 2, 10, 11, 24 and 25 are matched and return without doing anything.
            0 -> {}
            1 -> {}
            2 -> {}
            3 -> FragmentNavigator.handleBackPressed()
            4 -> FragmentNavigator.handleBackPressed()
            5 -> FragmentNavigator.handleBackPressed()
            6 -> FragmentNavigator.handleBackPressed()
            7 -> {
                Timber.d("Cancel Title Button Clicked")
                FragmentNavigator.handleBackPressed()
            }
            8 -> FragmentNavigator.handleBackPressed()
            9 -> FragmentNavigator.handleBackPressed()
            10 -> {
                // Do nothing
            }
            11 -> {
                // Do nothing
            }
            12 -> SearchResults.clear()
            13 -> PaymentController.launchPurchases(RxUtil.getEmptyAction())
            14 -> {
                val user = User.current()
                // A past-due Apple subscription goes to the configured Apple manage link in a
                // browser. Otherwise billing info opens through PaymentController.
                if(user.isPastDueSubscriptionApple)
                    AppUtil.launchBrowser(AppConfig.getSubscriptionAppleManageLink())
                else {
                    // This loading dialog is closed by ProfileNavigationAction(15), which is
                    // handed to launchBillingInfo.
                    LoadingDialog.showDark()
                    PaymentController.launchBillingInfo(ProfileNavigationAction(15))
                }
            }
            15 -> LoadingDialog.close()
            16 -> {
                // launch returns right away, so the log line below runs as soon as the coroutine
                // is started, without waiting for ChatSettingsUpdateAction to finish.
                MBApplication.scope.launch(block = ChatSettingsUpdateAction(2, null))
                Timber.d("Successfully updated user Private Chat settings.")
            }
            17 -> FragmentNavigator.handleBackPressed()
            18 -> FragmentNavigator.handleBackPressed()
            19 -> FragmentNavigator.handleBackPressed()
            20 -> AppUtil.launchBrowser(AppConfig.getReportProblemLink())
            21 -> FragmentNavigator.handleBackPressed()
            22 -> {
                // The toast is shown before going back, so it appears over whichever screen comes
                // next.
                ToastUtil.showDefault(R.string.subscription_toggled)
                FragmentNavigator.handleBackPressed()
            }
            23 -> FragmentNavigator.handleBackPressed()
            24 -> {}
            25 -> {}

            26 -> {
                // Ids 26 through 28 only send an analytics event and do not navigate; the four
                // strings are passed to sendEvent in this order.
                LegacyAnalytics.sendEvent(
                    "clicked member_funnel",
                    "click",
                    "member_funnel",
                    "bundle_buy_crypto_wallet_form_internal_add-wallet-link"
                )
            }
            27 -> {
                LegacyAnalytics.sendEvent(
                    "clicked add-wallet link on your-settings",
                    "click",
                    "button",
                    "add-wallet"
                )
            }
            28 -> {
                LegacyAnalytics.sendEvent(
                    "clicked disconnect wallet button on your-settings",
                    "click",
                    "button",
                    "disconnect-button"
                )
            }
            else -> {
                // Reached for every id not matched above.
                AppUtil.launchBrowser(AppConfig.getHelpPageLink())
            }
        }
    }
}
