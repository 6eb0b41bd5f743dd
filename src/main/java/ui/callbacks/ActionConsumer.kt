/*
 * Implements one serializable consumer whose behaviour is fixed by an integer branch chosen at
 * construction, so a single class serves many call sites. Each branch casts the received object to
 * the one type it expects, then shows an error dialog or toast, logs, opens a browser page, starts
 * an onboarding strategy, or opens a dialog or profile. Some branches stop after the cast. The
 * caller must pass an argument matching the branch's expected type: a different type, or null,
 * makes the cast throw before anything else runs.
 */
package ui.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil

import java.io.Serializable

import timber.log.Timber

import listeners.SettingsClickLambda

/** Consumer callback whose behaviour is selected by [branch]. */
class ActionConsumer(val branch: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Values 0 to 28 have their own cases; every other value, including negatives, falls to the
     * else case.
     */
    override fun acceptThrows(obj: Any?) {
        when (branch) {
            0 -> {
                // Because CommandError is a non-nullable type here, a null obj throws at this cast
                // rather than reaching the dialog.
                val error = obj as CommandError
                DialogUtil.showError(error)
            }
            1 -> {
                // Only the cast happens, so the result is never read, but a wrong argument type
                // still throws.
                val result = obj as DeepLinkResult
            }
            2 -> {
                val data = obj as InviteRequestUpdateData
                // Only a paid host-approval update may continue; otherwise the error is logged,
                // terminal failure begins and the method returns before any dialog is built.
                if (!data.isPaidHostApproval) {
                    Timber.e("${InternalOnboarding.javaClass.kotlin.simpleName} needs to provide a valid callback to respond to Pusher event for Host Approval.")
                    App.beginTerminalFailure()
                    return
                }

                // The dismiss listener is attached to the dialog before the builder wraps it, so
                // closing the dialog runs SettingsClickLambda(2).
                SmallDialogBuilder(SmallDialog().apply {
                    addOnDismissListener(SettingsClickLambda(2))
                }).apply {
                    withAutoDismissOnOutsideClick(false)

                    // The title template is filled with the bundle name read from
                    // InternalOnboarding's shared onboarding data at the moment the dialog is
                    // built.
                    withTitle(
                        MNString.fromStringRes(
                            R.string.alert_invite_bundle_request_approval_only_gate_template,
                            InternalOnboarding.onboardingData.bundle.name
                        )
                    )

                    withGutter(ActionWithTitle(R.string.continue_text))
                }.show()
            }
            3 -> {
                val error = obj as CommandError
                // Branches 3 and 4 both log the error before showing it, while branch 5 below only
                // logs it and shows nothing to the user.
                Timber.e(error)
                DialogUtil.showError(error)
            }
            4 -> {
                val error = obj as CommandError
                Timber.e(error)
                DialogUtil.showError(error)
            }
            5 -> {
                val error = obj as CommandError
                Timber.e(error)
            }
            6 -> {
                val error = obj as CommandError
                DialogUtil.showError(error)
            }
            7 -> {
                val model = obj as ExternalSignedInAsModel
                // Only the cast touches obj; the branch starts the account-management strategy
                // whatever the model holds.
                ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT)
            }
            8 -> {
                val model = obj as TextModel
                // Branches 8 and 9 open the privacy policy and terms links from AppConfig, while
                // branches 13 and 16 open the help page for a button component and a button model.
                AppUtil.launchBrowser(AppConfig.privacyPolicyLink)
            }
            9 -> {
                val model = obj as TextModel
                AppUtil.launchBrowser(AppConfig.termsOfUseLink)
            }
            10 -> {
                // Like branch 1, branches 10 to 12, 18 and 20 to 28 perform only their cast: a
                // wrong or null argument still throws, but there is no other effect.
                val model = obj as PriceModel
            }
            11 -> {
                val model = obj as PriceModel
            }
            12 -> {
                val model = obj as PriceModel
            }
            13 -> {
                val component = obj as LegacyButtonComponent
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }
            14 -> {
                val error = obj as CommandError
                DialogUtil.showError(error)
            }
            15 -> {
                val error = obj as CommandError
                DialogUtil.showError(error)
            }
            16 -> {
                val model = obj as LegacyButtonModel
                AppUtil.launchBrowser(AppConfig.helpPageLink)
            }
            17 -> {
                val error = obj as CommandError
                // Unlike the dialog branches, this one reports the error as a toast.
                ToastUtil.showError(error)
            }
            18 -> {
                val model = obj as BadgeModel
            }
            19 -> {
                val model = obj as BadgeModel
                // The badge tag must hold a Long for ProfileFragment.createForUser; a tag of
                // another type, or null, throws before any profile is shown.
                ProfileFragment.createForUser(model.tag as Long).show()
            }
            20 -> {
                val model = obj as BadgeModel
            }
            21 -> {
                val model = obj as BadgeModel
            }
            22 -> {
                val model = obj as BadgeModel
            }
            23 -> {
                val model = obj as BadgeModel
            }
            24 -> {
                val model = obj as BadgeModel
            }
            25 -> {
                val component = obj as LegacyButtonComponent
            }
            26 -> {
                val component = obj as LegacyButtonComponent
            }
            27 -> {
                val model = obj as BadgeModel
            }
            28 -> {
                val model = obj as BadgeModel
            }
            else -> {
                val error = obj as CommandError
                // The fallback treats obj as a failed supplemental user data fetch: it logs the
                // error message and shows the error with ProfileNavigationAction(5) attached.
                Timber.e("Failed to fetch supplemental user data: ${error.message}")
                DialogUtil.showError(error, ProfileNavigationAction(5))
            }
        }
    }
}
