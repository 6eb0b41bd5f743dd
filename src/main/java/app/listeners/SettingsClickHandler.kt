/*
 * Dispatches on index to open purchase lists, settings screens, the invite screen, web pages or
 * external account management. It can also close the loading dialog or report an error. Each
 * branch first casts obj to the type its caller supplies, so a wrong argument type throws a
 * ClassCastException before any screen opens. A null obj also fails these casts, except in the
 * branch that casts to a nullable Boolean.
 */
package app.listeners

import app.errors.ErrorToastAction

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsInfoFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog

import java.io.Serializable
import java.net.URISyntaxException

import timber.log.Timber

// Shared callback for several settings screens; [index] selects which action runs.
class SettingsClickHandler(val index:Int) : MNConsumer<Any?>, Serializable {

    /**
     * URISyntaxException is declared for Java callers. Nothing here catches it, so it propagates
     * out of whichever call raises it.
     */
    @Throws(URISyntaxException::class)
    override fun acceptThrows(obj: Any?) {
        when (index) {
            // Branches 0 to 4 each open SettingsPurchasesListFragment through a different factory;
            // each selects one purchase list kind.
            0 -> {
                val free = obj as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forFreePurchases())
            }
            1 -> {
                val other = obj as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forOtherPurchases())
            }
            2 -> {
                val nFT = obj as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forTokenGatedPurchases())
            }
            3 -> {
                val model = obj as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPendingBundles())
            }
            4 -> {
                val pastSubscriptions = obj as NavigationButtonModel
                FragmentNavigator.showFragment(SettingsPurchasesListFragment.forPastSubscriptions())
            }
            5 -> {
                val purchases = obj as NavigationButtonModel
                Timber.d("Purchases Clicked")
                // The button is marked busy before launchPurchases starts. The same model is
                // handed to PurchasesLaunchCallback, so the callback works on the button that was
                // clicked.
                purchases.markBusy()
                PaymentController.launchPurchases(PurchasesLaunchCallback(purchases, 5))
            }
            6 -> {
                // Branches 6 to 10 log the click and show a settings screen. Branches 7 and 8
                // obtain theirs through create(), while the others call the constructor directly.
                val account = obj as NavigationButtonModel
                Timber.d("Account Clicked")
                SettingsAccountFragment().show()
            }
            7 -> {
                val editProfile = obj as NavigationButtonModel
                Timber.d("Edit Profile Clicked")
                ProfileEditFragment.create().show()
            }
            8 -> {
                val notifications = obj as NavigationButtonModel
                Timber.d("Notifications Clicked")
                SettingsNotificationsFragment.create().show()
            }
            9 -> {
                val chat = obj as NavigationButtonModel
                Timber.d("Chat Clicked")
                SettingsChatFragment().show()
            }
            10 -> {
                val info = obj as NavigationButtonModel
                Timber.d("Feedback and Info Clicked")
                SettingsInfoFragment().show()
            }
            11 -> {
                // Unlike the surrounding branches, invite expects a ButtonModel rather than a
                // NavigationButtonModel.
                val invite = obj as ButtonModel
                Timber.d("Invite Clicked")
                InviteFragment().show()
            }
            12 -> {
                val shouldShowLoader = obj as Boolean
                // The loading dialog is closed whether the Boolean is true or false; only a
                // non-Boolean or null obj stops it, by failing the cast.
                LoadingDialog.close()
            }
            13 -> {
                val buttonModel = obj as LegacyButtonModel
                // Here launchPurchases receives a ProfileNavigationAction created with 24, instead
                // of the PurchasesLaunchCallback that branch 5 uses.
                PaymentController.launchPurchases(ProfileNavigationAction(24))
            }
            14 -> {
                val openPrivacy = obj as TextModel
                // Branches 14 and 15 take their URL from AppConfig at click time, so a changed
                // config link is picked up without rebuilding the handler.
                AppUtil.launchBrowser(AppConfig.getPrivacyPolicyLink())
            }
            15 -> {
                val openTerms = obj as TextModel
                AppUtil.launchBrowser(AppConfig.getTermsOfUseLink())
            }
            16 -> {
                val externalSignedInAsModel = obj as ExternalSignedInAsModel
                // Starts the external onboarding navigator in its account management strategy.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            17 -> {
                val error = obj as Throwable
                // The error is logged on the calling thread. The toast is posted through
                // runOnUiThread, so this branch can be invoked from a background thread.
                Timber.e(error)
                AppUtil.runOnUiThread(ErrorToastAction(error))
            }
            18 -> {
                obj as Int
            }
            19 -> {
                obj as CommandError
            }
            20 -> {
                val model = obj as IconGutterModel
                // Shows the welcome checklist web UI from the in-network navigator.
                WebUiNavigator.inNetwork().welcomeChecklist().show()
            }
            21 -> {
                // The nullable cast accepts null, which is logged as null instead of throwing.
                val success = obj as Boolean?
                Timber.d("Handle URL Success: %s", success)
            }
            22 -> {
                obj as CommandError
            }
            23 -> {
                obj!!
            }
            24 -> {
                val error = obj as CommandError
            }
            25 -> {
                obj as CommandError
            }
            26 -> {
                obj!!
            }
            27 -> {
                obj as NavigationButtonModel
            }
            28 -> {
                val upsertHandler = obj as NavigationButtonModel
            }
            else -> obj as IconGutterModel
        }
    }
}
