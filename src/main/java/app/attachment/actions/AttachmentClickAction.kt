/*
 * Runs one deferred step against an untyped target, casting the target to the type that the action
 * number expects; a target of the wrong type throws at the cast. Actions 0 to 4 open link
 * attachments. Actions 5 to 8 handle video removal, video launch, video completion and a pusher
 * resync. Actions 9 to 22 drive external onboarding screens, and 23 to 28 drive internal
 * onboarding screens. Every other number treats the target as a price breakdown driver. Being
 * Serializable and holding only the target and a number, one class can stand in for many small
 * callbacks.
 */
package app.attachment.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.VideoSource
import com.syrino.android.data.models.VideoStatus
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.space.SpaceLinkAttachmentSmallComponent
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.VideoManager
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListSendingFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragment
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthDialog
import com.syrino.android.features.onboarding.external.screens.ExternalSSOFinishAccountCreationFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalShareLocationFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalAlertPasswordSentFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalAccountManagementFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.BaseInternalOnboardingFragmentModel
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragment
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPlanSelectionFragment
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.models.utils.UrlUtil
import app.handlers3.UiThreadModelAction
import pusher.ListenerSyncRoutine
import java.io.Serializable
import kotlinx.coroutines.launch
import timber.log.Timber

// Runs one of several attachment, video and onboarding actions on the target; the action number picks which.
class AttachmentClickAction(val target: Any, val action: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (action) {
            0 -> {
                val component = target as PlanLinkAttachmentSmallComponent

                // When the model has its own click handler, only that handler is signalled; the
                // read event and URL opening happen only when it has none, and the read event is
                // always sent before the URL is handled.
                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                } else {
                    component.model.planLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(component.model.planLinkAttachment.url)
                }
            }

            // Same handler-or-URL pattern as action 0, for the default poll link component.
            1 -> {
                val component = target as PollLinkAttachmentDefaultComponent

                if (component.model.hasClickHandler()) {
                    component.model.signalClick() 
                } else {
                    component.model.pollLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(component.model.pollLinkAttachment.url)
                 }
                }

            // Same pattern for the small poll link component.
            2 -> {
                val component = target as PollLinkAttachmentSmallComponent

                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                } else {
                    component.model.pollLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(component.model.pollLinkAttachment.url)
                }
            }

            // Same pattern for the default space link component; action 4 covers the small one.
            3 -> {
                val component = target as SpaceLinkAttachmentDefaultComponent

                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                } else {
                    component.model.spaceLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(component.model.spaceLinkAttachment.url)
                }
            }

            4 -> {
                val component = target as SpaceLinkAttachmentSmallComponent

                if (component.model.hasClickHandler()) {
                    component.model.signalClick()
                } else {
                    component.model.spaceLinkAttachment.sendReadEventForEmbeddedLink()
                    UrlUtil.handleUrl(component.model.spaceLinkAttachment.url)
                }
            }

            5 -> {
                val model = target as VideoAttachmentModel

                // If no removal callback was set, the safe call skips it and nothing happens.
                model.onRemoveAttachment?.run()
            }

            6 -> {
                val videoSource = target as VideoSource
                // The launch target is resolved from the same video source that the intent is
                // built for, and the resulting intent is then started through AppUtil.
                AppUtil.startActivity(
                VideoManager.createLaunchIntent(
                        videoSource,
                        VideoManager.resolveLaunchTarget(videoSource)
                    )
                )
            }

            7 -> {
                val video = target as VideoStatus
                video.markComplete()
            }

            8 -> {
                val pusherManager = target as NetworkPusherEventListener
                // The sync routine is launched in the listener's own coroutine scope, so runThrows
                // returns at once and the routine runs under that scope's lifetime; the second
                // argument is passed as null.
                pusherManager.scope.launch(block = ListenerSyncRoutine(
                        pusherManager, null
                    )
                )
            }

            9 -> {
                val model = target as BaseExternalOnboardingComponentFragmentModel
                // Actions 9 and 12 both start the external membership-status strategy on different
                // model types; actions 23 and 25 are the internal counterparts.
                model.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }

            10 -> {
                val model = target as ExternalNetworkListSendingFragmentModel
                // Other code that observes finished reacts to this value; this action only sets
                // the flag to true.
                model.finished.value = true
            }

            11 -> {
                val ftarget = target as ExternalNonpaidPlanBuyFragment
                // Action 24 does the same for the internal fragment.
                ftarget.spinnerComponent.model.transition()
            }
            12 -> {
                val model = target as ExternalNonpaidPlanBuyFragmentModel
                model.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }

            13 -> {
                val fTarget = target as ExternalPlanSelectionFragment
                // Turns the body touch intercept on; action 26 does the same for the internal plan
                // selection fragment.
                fTarget.toggleBodyTouchIntercept(true)
            }

            // The dialog instance is handed to a handler declared on its own class.
            14 -> ExternalSSOAuthDialog.handleAction(
                target as ExternalSSOAuthDialog
            )

            15 -> {
                val model = target as ExternalSSOFinishAccountCreationFragmentModel
                // The busy state is cleared before the strategy moves forward, so the button is no
                // longer busy when the next step begins.
                model.submitButton.markBusy(false)
                model.strategy.goForward()
            }

            16 -> {
                val model = target as ExternalShareLocationFragmentModel
                Timber.d("Updated User Location. Continuing Onboarding.")
                // Onboarding continues from the model itself here, while action 15 advances
                // through the model's strategy.
                model.goForward()
            }

            17 -> {
                val model = target as ExternalSignInFragmentModel
                // Only resets the sign-in button; no navigation happens in this branch.
                model.signInButton.markIdle()
            }

            18 -> {
                val model = target as BaseExternalSocialAuthFragmentModel
                // Only clears the in-progress flag; the model is otherwise left as it is.
                model.authInProgress = false
            }

            19 -> {
                val model = target as ExternalAlertPasswordSentFragmentModel
                // The work is posted to the UI thread, and 23 selects a branch of
                // UiThreadModelAction, not action 23 of this class.
                AppUtil.runOnUiThread(
                 UiThreadModelAction(model, 23))
            }

            20 -> {
                val model = target as ExternalAccountManagementFragmentModel
                // As in action 15, busy is cleared first, but this step moves the strategy back
                // instead of forward.
                model.saveButton.markBusy(false)
                model.strategy.goBack()
            }

            21 -> ExternalAlertPendingApprovalOnlyFragmentModel.handleAction(
                target as ExternalAlertPendingApprovalOnlyFragmentModel
            )

            22 -> {
                val model = target as ExternalPrivateScreeningQuestionsFragmentModel
                // refresh runs before updateSubmitEnabled, so the enabled state is computed after
                // the refresh.
                model.refresh()
                model.updateSubmitEnabled()
            }

            23 -> {
                val model = target as BaseInternalOnboardingFragmentModel
                model.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }

            24 -> {
                val ftarget = target as InternalNonpaidPlanBuyFragment
                // Advances the spinner model of the internal fragment, mirroring action 11.
                ftarget.spinnerComponent.model.transition()
            }
            25 -> {
                val model = target as InternalNonpaidPlanBuyFragmentModel
                model.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
            }

            26 -> {
                val fTarget = target as InternalPlanSelectionFragment
                fTarget.toggleBodyTouchIntercept(true)
            }

            27 -> InternalAlertPendingApprovalOnlyFragmentModel.handleAction(
                target as InternalAlertPendingApprovalOnlyFragmentModel
            )

            28 -> {
                val model = target as InternalOnboardingFooterModel
                // Only resets the footer's next button.
                model.markNextButtonIdle()
            }

            else -> {
                // Every number without its own branch, negatives and values above 28 included,
                // lands here and must come with a PriceBreakdownDriver target.
                val priceDriver = target as PriceBreakdownDriver

                // Outside active external onboarding the click does nothing; inside it, a lite
                // plan-about screen is built from the driver's bundle data and shown.
                if (ExternalOnboarding.isActive()) {
                    Timber.d("Plan Name Clicked")
                    FragmentNavigator.showFragment(ExternalPlanAboutFragment.createLite(priceDriver.bundle.bundleData))
                }
            }
        }
    }
}
