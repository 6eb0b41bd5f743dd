/*
 * Routes one callback value to a handler picked by the integer code fixed at construction.
 * Branches cast the value to what they expect, such as command errors, booleans, session results,
 * networks, UI models, invite updates or notifications. They then log it, show an error, toast or
 * dialog, or drive the external onboarding navigator. The network branch 23 creates new instances
 * with codes 24 and 25 and hands them to the network switch and intermediate session calls, so
 * those results come back into this same dispatcher. Any code with no branch treats the value as a
 * CommandError and shows it.
 */
package app.handlers3

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.VideoProgressData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

/** Shared consumer whose behaviour is selected by [type]. */
class EventConsumer(val type: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Each branch first casts o to the type its code expects, so a value that does not match
     * throws at the cast before any side effect; branches that only cast do nothing further.
     */
    override fun acceptThrows(o: Any?) {
        when (type) {
            28 -> Timber.e(o as CommandError)
            27 -> o as Boolean
            26 -> o as Boolean
            // Closes the dark loading dialog opened by branch 23, then either advances the current
            // onboarding strategy on success or shows the original error.
            25 -> {
                o as AppSessionResult
                LoadingDialog.close()
                if (o.isSuccess) {
                    ExternalOnboarding.navigator.currentStrategy.goForward()
                } else {
                    DialogUtil.showError(o.originalError)
                }
            }
            24 -> {
                o as Boolean
                // Receives the outcome of App.switchToNetwork from branch 23; only false shows the
                // generic error.
                if (!o) {
                    DialogUtil.showError(R.string.something_went_wrong)
                }
            }
            23 -> {
                val network = o as Network
                // Checked in order: the current network relaunches the app core, a network
                // AppConfig reports as saved is switched to directly, and any other network starts
                // onboarding through an intermediate session.
                when {
                    network.isCurrent -> {
                        Timber.d("Switching back to Current Network...")
                        App.launchAppCore(false)
                    }
                    // Uses the subscription handler as host whenever getCurrentFragment returns
                    // null.
                    AppConfig.hasSavedNetwork(network.id) -> App.switchToNetwork(FragmentNavigator.getCurrentFragment()
                            ?: FragmentNavigator.getSubscriptionHandler(), network.id, EventConsumer(24))
                    else -> {
                        Timber.d("Starting Onboarding for %s", network.name)
                        // This dark dialog is closed by branch 25 once the intermediate session
                        // result arrives.
                        LoadingDialog.showDark()
                        AppSession.setIntermediateNetwork(FragmentNavigator.getCurrentFragment()
                                ?: FragmentNavigator.getSubscriptionHandler(), network.id, EventConsumer(25))
                    }
                }
            }
            22 -> {
                o as ExternalOnboardingFooterModel
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.REQUEST_NETWORKS)
            }
            21 -> Timber.e(o as CommandError)
            20 -> {
                o as TextModel
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_IN)
            }
            19 -> {
                o as TextModel
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.NETWORK_SIGN_UP)
            }
            18 -> o as Boolean
            // Logs the sign-out outcome, then closes the loading dialog whatever the result was.
            17 -> Timber.d("Sign Out Success: " + (o as Boolean)).also { LoadingDialog.close() }
            16 -> DialogHelper.showErrorDialog(o as CommandError)
            15 -> {
                o as ButtonModel
                ExternalOnboarding.navigator.beginStrategy(
                    ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT,
                    ExternalOnboardingScreen.NETWORK_SEARCH
                )
            }
            14 -> {
                Timber.e("Continue Onboarding Failed: %s", (o as CommandError).message)
                DialogUtil.showError(o)
            }
            13 -> o as DeepLinkResult
            12 -> o as DeepLinkResult
            11 -> {
                o as ButtonModel
                ExternalOnboarding.navigator.popCurrentStrategy()
            }
            10 -> {
                o as InviteRequestUpdateData
                when {
                    // Private approval is tested before paid approval, so a value flagged as both
                    // gets the approved template with the enter-network button.
                    o.isPrivateHostApproval -> ExternalOnboarding.BEGIN_WITH_TEMPLATES(ExternalOnboardingStrategy.COMPLETION, R.string.alert_invite_request_approved_template, R.string.enter_network)
                    o.isPaidHostApproval -> ExternalOnboarding.BEGIN_WITH_TEMPLATES(ExternalOnboardingStrategy.COMPLETION, R.string.alert_invite_request_approval_only_gate_template, R.string.continue_text)
                    else -> {
                        // Any other approval kind is logged and ends the app in terminal failure.
                        Timber.e("${ExternalOnboarding::class.simpleName} needs to provide a valid callback to respond to Pusher event for Host Approval.")
                        App.beginTerminalFailure()
                    }
                }
            }
            9 -> Timber.d("Failed to refresh current user: %s", (o as CommandError).message)
            8 -> {
                o as CommandError
                // Warns with a toast and closes the loading dialog without showing the error's
                // details.
                ToastUtil.showWarning(R.string.error_try_again)
                LoadingDialog.close()
            }
            7 -> {
                val data = o as NotificationData
                NotificationManager.markNotificationAsRead(data.id)
                // Marks the notification read before following its link through the deep-link
                // manager.
                DeepLinkManager.handleLink(data.link, true, true, true)
            }
            6 -> o as CommandError
            5 -> {
                // The nullable cast accepts a missing gutter model; the invite sheet is built for
                // whatever network is current.
                o as IconGutterModel?
                InviteFragment.createForSpace(Network.current().id).show()
            }
            4 -> o as CommandError
            3 -> o as VideoProgressData
            2 -> o as CommandError
            1 -> {
                o as CommandError
                DialogUtil.showError(o)
            }
            0 -> o as ChimeMeetingData
            else -> DialogUtil.showError(o as CommandError)
        }
    }
}
