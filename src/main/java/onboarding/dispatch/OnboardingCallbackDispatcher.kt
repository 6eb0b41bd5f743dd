/*
 * Routes one consumer callback to a handler picked by an integer kind, so a single serializable
 * class can stand in for many small screen callbacks across hashtags, invites, live broadcasts,
 * downloads, media playback, notifications and onboarding. A caller builds the dispatcher with two
 * captured values and a kind, then hands it to an API that later calls acceptThrows with a result.
 * That result, the context and the extra are cast to the types the chosen branch expects. Several
 * branches pass on further callbacks, and kind 26 builds another dispatcher of this class with
 * kind 27 to handle its own failure.
 */
package onboarding.dispatch

import android.app.DownloadManager
import android.content.Intent
import android.graphics.drawable.TransitionDrawable
import android.widget.ImageView
import app.actions2.CategoryPickHandler
import app.actions2.NetworkCreatedHandler
import app.actions2.SsoErrorCallback
import app.actions2.SsoSuccessCallback
import app.midetec.internal.BusyErrorHandler
import app.handlers3.EventConsumer
import avatar.DebouncedPhotoAction
import cancelprogress.ModelActionCallback
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerModel
import com.syrino.android.app.component.fancyspinner.FancySpinnerState
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.OnboardingData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.models.SelectableCategory
import com.syrino.android.data.models.User
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.invite.screens.UserLevelFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.PermissionsRequestComposite
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.ExternalOnboardingNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPaymentSuccessFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalPlanSelectionFragmentModel
import com.syrino.android.features.onboarding.external.screens.ExternalSSOAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.ExternalForgotPasswordPromptFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworksLoader
import com.syrino.android.features.onboarding.external.screens.start.splash.components.ExternalSplashBaseComponent
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.features.onboarding.internal.screens.InternalCancelProgressFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalNonpaidPlanBuyFragmentModel
import com.syrino.android.features.onboarding.internal.screens.InternalPaymentFragmentModel
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.presenters.utils.OsUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import profilephoto.ButtonModelAction
import profilephoto.PhotoCameraCallback
import timber.log.Timber

/**
 * Serializable consumer that runs one of several screen callbacks, chosen by [kind],
 * using the captured [context] and [extra] values.
 */
class OnboardingCallbackDispatcher(val context: Any?, val extra: Any?, val kind: Int) : MNConsumer<Any?>, Serializable {

    /**
     * The suppression covers the unchecked casts of extra to MNConsumer<Any?>, which cannot be
     * checked at runtime because of generic type erasure.
     */
    @Suppress("UNCHECKED_CAST")
    override fun acceptThrows(t: Any?) {
        // Each branch casts context, extra and t to fixed types, so the creator must pair the kind
        // with matching values; a mismatched value throws ClassCastException at the first failing
        // cast. Kinds 0 to 28 have their own branches, and any other value, negative ones
        // included, falls to the final else, which expects payment-screen values.
        when (kind) {
            0 -> {
                // The whole payload goes to the static HashtagAdapter.reward: context as a String,
                // extra as the adapter, and t as the list result.
                HashtagAdapter.reward(context as String, extra as HashtagAdapter, t as List<*>)
            }
            1 -> {
                // Only the phone field of the captured contact body is passed on. The callback
                // argument t is ignored.
                ExternalServiceHelper.openSmsApp(context as String, (extra as ContactBody).phone)
            }
            2 -> {
                val ambassadorLevel = context as AmbassadorLevel
                // Only achieved levels open a detail sheet. A tap on an unachieved level does
                // nothing here.
                if (ambassadorLevel.isAchieved) {
                    LevelDetailFragment.create(ambassadorLevel.id, (extra as UserLevelFragment).spaceId).show()
                }
            }
            3 -> {
                val mediaSetupComposite = context as LiveBroadcastMediaSetupComposite
                val cameraDropdownModel = extra as DropdownModel
                // The dropdown's current selection is read twice as a nullable MediaDevice, so a
                // null selection clears the camera and also gives a mirrored value of false.
                mediaSetupComposite.model.setSelectedCamera(cameraDropdownModel.selectedItem as MediaDevice?)
                // Mirroring follows the camera type. For example, VIDEO_FRONT_CAMERA gives true,
                // while any other type or no selection gives false.
                mediaSetupComposite.model.setCameraMirrored((cameraDropdownModel.selectedItem as MediaDevice?)?.type == MediaDeviceType.VIDEO_FRONT_CAMERA)

                // The checkbox is synced from the model's stored value rather than recomputed, so
                // it shows whatever setCameraMirrored left in place. markDirty then asks for a
                // redraw.
                mediaSetupComposite.mirrorCheckBox.model.apply {
                    toggleChecked(mediaSetupComposite.model.isCameraMirrored)
                    markDirty()
                }
            }
            4 -> {
                val permissionsRequestComposite = context as PermissionsRequestComposite
                val permission = extra as DevicePermissionHandler.Permission
                val granted = (t as Boolean)

                // A denied permission stays pending and the request UI is not refreshed. Only a
                // grant shrinks the pending set before updatePermissionRequests runs.
                if (granted) {
                    permissionsRequestComposite.pendingPermissions.remove(permission)
                    permissionsRequestComposite.updatePermissionRequests()
                }
            }
            5 -> {
                (context as LiveBroadcastFragment).conversation = t as Conversation
                (extra as MNAction).run()
            }
            6 -> {
                val liveSpaceParticipantsFragment = context as LiveSpaceParticipantsFragment
                val titleModel = extra as TitleModel
                // Showing the search bar and hiding the title's secondary right element happen
                // together, so the header swaps one control for the other.
                liveSpaceParticipantsFragment.searchBar.model.toggleVisible(true)
                titleModel.toggleSecondaryRightGone()
            }
            7 -> {
                val permissionGranted = (t as Boolean)
                val assetData = context as AssetData
                val request = extra as DownloadManager.Request

                // A denied permission and a missing downloads directory both show the same warning
                // toast. Only the log message differs, and neither case enqueues anything.
                if (!permissionGranted) {
                    Timber.w("Download Aborted. User did not give permission!")
                    ToastUtil.showWarning(R.string.error_download_directory)
                } else if (!OsUtil.checkDownloadsDirectory()) {
                    Timber.w("Download Aborted. Download Directory Not Found!")
                    ToastUtil.showWarning(R.string.error_download_directory)
                } else {
                    val downloadManager = AppUtil.getDownloadService()
                    ToastUtil.showDefault(R.string.downloading_start_ellipsis)
                    Timber.d("Starting File Download: %s", assetData.assetUrl)
                    // The request is enqueued only after both checks pass. The toast and the log
                    // line come first.
                    downloadManager.enqueue(request)
                }
            }
            8 -> {
                val exoPlayerProxy = context as ExoPlayerProxy
                val error = t as CommandError
                val onError = extra as MNAction
                // The failure is logged, the player status is set to a fixed code, and then the
                // caller's error action runs.
                Timber.e("Could not refetch media: " + error.message)
                exoPlayerProxy.updateStatusState(900)
                onError.run()
            }
            9 -> {
                (context as NotificationFragment).defaultCallback.accept(extra as NotificationData)
            }
            10 -> {
                val externalNetworkRegistration = context as ExternalNetworkRegistration

                // The list is cleared before it is refilled, so a repeated response replaces the
                // categories rather than adding to them. Each creator category is wrapped as a
                // SelectableCategory.
                externalNetworkRegistration.categories.run {
                    clear()
                    for (categoryData in (t as OnboardingData).creatorCategories) {
                        add(SelectableCategory(categoryData))
                    }
                }

                // The completion action runs only after the categories are rebuilt, through
                // MNCallback.safeInvoke.
                MNCallback.safeInvoke(extra as MNAction)
            }
            11 -> {
                val externalOnboardingNavigator = context as ExternalOnboardingNavigator
                val consumer = extra as MNConsumer<Any?>
                val intent = t as Intent

                // The intent extras are checked in order. choose_plan_success wins and moves the
                // current strategy forward without calling the consumer. alternate_user calls the
                // consumer with true and then starts SIGN_IN. Any other result only calls the
                // consumer with true.
                when {
                    intent.getBooleanExtra("Key::choose_plan_success", false) -> externalOnboardingNavigator.currentStrategy.goForward()
                    intent.getBooleanExtra("Key::alternate_user", false) -> {
                        consumer.accept(true)
                        externalOnboardingNavigator.beginStrategy(ExternalOnboardingStrategy.SIGN_IN)
                    }
                    else -> consumer.accept(true)
                }
            }
            12 -> {
                val fragment = context as ExternalNetworkListPromptFragmentModel
                val viewContext = extra as SubscriptionHandler
                // The email is read from the edit model through the subscription handler. An
                // invalid address shows an error and leaves the screen in place.
                val input = fragment.emailEditModel.inputText.get(viewContext)

                if (!StringUtil.isValidEmailAddress(input)) {
                    fragment.showInvalidEmailError()
                } else {
                    AppUtil.hideKeyboard()
                    // The valid email is saved to the shared onboarding credentials before
                    // goForward, so later steps can read it.
                    ExternalOnboarding.userCredentials.email = input
                    fragment.strategy.goForward()
                }

            }
            13 -> {
                val footerModel = context as ExternalOnboardingFooterModel
                val model = extra as ExternalNetworkNameFragmentModel
                Timber.d("Next Button Clicked")
                AppUtil.hideKeyboard()
                // The Next button is marked busy before the network request starts. The handlers
                // passed to createNetwork receive the footer model so they can update it later.
                footerModel.markNextButtonBusy()

                val networkNameEditModel = model.networkNameEditModel
                val viewContext = model.handler.viewContext
                val networkName = networkNameEditModel.inputText.get(viewContext)
                // The typed name is written into the shared networkRegistration right before
                // createNetwork is called.
                ExternalOnboarding.networkRegistration.name = networkName
                ExternalOnboarding.createNetwork(NetworkCreatedHandler(footerModel, model, 0), CategoryPickHandler(footerModel, 3))
            }
            14 -> {
                val fancySpinnerModel = context as FancySpinnerModel
                val fragment = extra as ExternalNonpaidPlanBuyFragmentModel
                // Only a CHECKED spinner advances the flow. Any other state leaves the screen
                // unchanged, and the same check repeats in kinds 15 and 28.
                if (fancySpinnerModel.getState() == FancySpinnerState.CHECKED) {
                    fragment.strategy.goForward()
                }
            }
            15 -> {
                val fancySpinnerModel = context as FancySpinnerModel
                val fragment = extra as ExternalPaymentSuccessFragmentModel
                if (fancySpinnerModel.getState() == FancySpinnerState.CHECKED) {
                    fragment.strategy.goForward()
                }
            }
            16 -> {
                val model = context as ExternalPlanSelectionFragmentModel
                val subscriber = extra as SubscriptionHandler
                // A signed-in user is signed out behind a dark loading dialog, with an
                // EventConsumer handling the result. A signed-out user goes straight to the
                // SIGN_IN strategy.
                val signedIn = model.isUserSignedIn()

                when {
                    signedIn -> {
                        LoadingDialog.showDark()
                        Timber.d("Signing Out...")
                        App.signOut(subscriber, EventConsumer(17))
                    }
                    else -> {
                        Timber.d("Branching to Sign In...")
                        model.beginStrategy(ExternalOnboardingStrategy.SIGN_IN, ExternalOnboardingScreen.NONE, false, true)
                    }
                }
            }
            17 -> {
                val button = context as ButtonModel
                val fragment = extra as ExternalSSOAuthFragmentModel
                // The button is marked busy before either SSO path. Only the internal-browser path
                // passes success and error callbacks, so the external path leaves the button busy
                // here.
                button.markBusy()

                Timber.d("Attempting SSO Sign In...")
                // The network's ssoUseInternalBrowser flag decides between in-app authorization
                // and handing ssoAuthenticationUrl to an outside browser.
                if (Network.intermediate().ssoUseInternalBrowser) {
                    Timber.d("Launching Internal Sign In UI for SSO...")
                    AppSession.authorizeSso(
                            ExternalOnboarding.userCredentials,
                            MNString.fromStringRes(R.string.sign_in),
                            Network.intermediate().ssoAuthenticationUrl,
                            SsoSuccessCallback(fragment, 1),
                            SsoErrorCallback(fragment, 2)
                    )
                } else {
                    Timber.d("Launching External Sign In UI for SSO...")
                    AppUtil.launchBrowser(Network.intermediate().ssoAuthenticationUrl)
                }
            }
            18 -> {
                val screen = context as ExternalNetworkJoinSignUpFragmentModel
                val callback = extra as MNConsumer<Any?>
                val error = t as CommandError

                // On sign-up failure the error is toasted and the create-account button is
                // re-enabled and set idle, so the user can retry. The error is then forwarded to
                // the captured callback.
                ToastUtil.showError(error)
                screen.createAccountButtonModel.markEnabled(true)
                screen.createAccountButtonModel.markIdle()
                callback.accept(error)
            }
            19 -> {
                val screen = context as ExternalForgotPasswordPromptFragmentModel
                val viewContext = extra as SubscriptionHandler
                val inputText = screen.emailEditModel.inputText.get(viewContext)

                // An invalid email sets the error flag and message on the edit model. The
                // LEFT_MESSAGE property change tells the view to show the message.
                if (!StringUtil.isValidEmailAddress(inputText)) {
                    screen.emailEditModel.apply {
                        hasError = true
                        leftMessageText = MNString.fromStringRes(R.string.error_email_invalid)
                        markPropertyChanged("LEFT_MESSAGE")
                    }
                } else {
                    AppUtil.hideKeyboard()
                    // The email saved to the credentials is read through viewContext.viewContext,
                    // while the check above reads it through viewContext.
                    ExternalOnboarding.userCredentials.email = screen.emailEditModel.inputText.get(viewContext.viewContext)
                    screen.strategy.goForward()
                }
            }
            20 -> {
                // All three values go to the static ExternalNetworksLoader.onNetworksLoaded, with
                // the network page as t.
                ExternalNetworksLoader.onNetworksLoaded(context as ExternalNetworksLoader, extra as MNConsumer<Any?>, t as ListData<Network>)
            }
            21 -> {
                val splashComponent = context as ExternalSplashBaseComponent
                val backgroundImage = extra as ImageView?

                if (splashComponent.isViewAvailable) {
                    // A null image view or drawable skips the transition but still marks the fade
                    // as ended. A non-null drawable must be a TransitionDrawable, and 300 is its
                    // duration in milliseconds.
                    backgroundImage?.drawable?.let {
                        (it as TransitionDrawable).startTransition(300)
                    }
                    splashComponent.model.markFadeEnded()
                }
            }
            22 -> {
                val model = context as ExternalProfilePhotoFragmentModel
                val previousAvatar = extra as StackedAvatarModel
                val photoAction = DebouncedPhotoAction(model, previousAvatar, 29)
                // A new MNDebouncer is created on each call, and its wrapped action runs at once.
                MNDebouncer().debouncedAction(photoAction).run()
            }
            23 -> {
                val model = context as ExternalProfilePhotoFragmentModel
                val viewContext = extra as SubscriptionHandler
                val button = t as ButtonModel

                // A default avatar opens the camera to add a photo. Otherwise the avatar is
                // cleared and saved, and the screen is reset to the no-photo state.
                if (User.current().isDefaultAvatar) {
                    model.launchProfilePhotoCamera(true, PhotoCameraCallback(model, 0))
                } else {
                    val user = User.current()
                    user.clearAvatar()
                    // The button is marked busy before commitChanges. ButtonModelAction and
                    // BusyErrorHandler both receive the button for the success and failure paths.
                    button.markBusy()
                    user.commitChanges(viewContext, ButtonModelAction(button, 1), BusyErrorHandler(button, 6))
                    ExternalProfilePhotoFragmentModel.resetAvatar(model.avatarModel)
                    model.updateAddDeleteProfilePhotoButtonText(model.addDeleteProfilePhotoButton, true)
                    // With the photo removed, the footer's Next button turns into a Skip button.
                    // footerModel may be null, and then both calls are skipped.
                    model.footerModel?.setNextButtonAsSkip()
                    model.footerModel?.markDirty()
                }
                // markDirty runs in both paths, so the button redraws after either the camera
                // launch or the removal.
                button.markDirty()
            }
            24 -> {
                val internalMembershipStatus = context as InternalMembershipStatus
                val consumer = extra as MNConsumer<Any?>
                // The fetched status is stored first because every check below reads it. Each path
                // then calls the consumer exactly once with the chosen membershipProblem.
                internalMembershipStatus.statusData = t as InternalMembershipStatusData

                // An empty status, or a plan id that differs from the one in paymentInfo, starts a
                // new onboarding session. For example, a stored planId of "a" against a selected
                // plan "b" gives STARTING_NEW_INTERNAL_ONBOARDING_SESSION.
                if (internalMembershipStatus.statusData.isEmpty || internalMembershipStatus.statusData.planId != InternalOnboarding.paymentInfo.plan.id) {
                    internalMembershipStatus.membershipProblem = InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION
                    consumer.accept(internalMembershipStatus.membershipProblem)
                } else if (internalMembershipStatus.statusData.bundle.archivedAt.isNotBlank()) {
                    internalMembershipStatus.membershipProblem = InternalMembershipProblem.PAID_BUNDLE_ARCHIVED
                    consumer.accept(internalMembershipStatus.membershipProblem)
                } else {
                    // The status's plan id is looked up among the bundle's plans. If no plan
                    // matches, the result is PAID_BUNDLE_UNAVAILABLE.
                    val currentPlan = internalMembershipStatus.statusData.bundle.plans.find { it.id == internalMembershipStatus.statusData.planId }

                    if (currentPlan == null) {
                        internalMembershipStatus.membershipProblem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                        consumer.accept(internalMembershipStatus.membershipProblem)
                    } else {
                        // A network that can sell digital plans accepts any plan. Otherwise only
                        // unpaid plans refresh the onboarding state and recompute the problem, and
                        // paid plans give PAID_BUNDLE_UNAVAILABLE.
                        when {
                            Network.current().canPurchaseDigitalPlans() -> {
                                InternalMembershipStatus.updateInternalOnboarding(internalMembershipStatus.statusData, currentPlan)
                                internalMembershipStatus.updateProblem()
                                consumer.accept(internalMembershipStatus.membershipProblem)
                            }
                            currentPlan.isNotPaid -> {
                                InternalMembershipStatus.updateInternalOnboarding(internalMembershipStatus.statusData, currentPlan)
                                internalMembershipStatus.updateProblem()
                                consumer.accept(internalMembershipStatus.membershipProblem)
                            }
                            else -> {
                                internalMembershipStatus.membershipProblem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                                consumer.accept(internalMembershipStatus.membershipProblem)
                            }
                        }
                    }
                }

            }
            25 -> {
                val internalMembershipStatus = context as InternalMembershipStatus
                val action = extra as MNAction
                internalMembershipStatus.statusData = t as InternalMembershipStatusData
                // The profile questions are copied from the freshly stored bundle before the
                // action runs, so the action sees the new questions.
                InternalOnboarding.requestAccess.questions = internalMembershipStatus.statusData.bundle.profileQuestions
                action.run()
            }
            26 -> {
                val viewContext = context as SubscriptionHandler
                val model = extra as InternalCancelProgressFragmentModel
                val button = t as ButtonModel
                // The button stays busy during cancelProgress. The error path is this class with
                // kind 27, which receives the same button and model so it can clear the busy
                // state.
                button.markBusy(true)
                InternalOnboarding.membershipStatus.cancelProgress(
                        viewContext,
                        InternalOnboarding.paymentInfo.bundle.id,
                        ModelActionCallback(model, 0),
                        OnboardingCallbackDispatcher(button, model, 27)
                )
            }
            27 -> {
                val button = context as ButtonModel
                val model = extra as InternalCancelProgressFragmentModel
                val error = t as CommandError

                // Busy is cleared before the error dialog shows. ModelActionCallback with the
                // model then handles the dialog result.
                button.markBusy(false)
                DialogUtil.showError(error, ModelActionCallback(model, 1))
            }
            28 -> {
                val fancySpinnerModel = context as FancySpinnerModel
                val fragment = extra as InternalNonpaidPlanBuyFragmentModel

                // This is the same CHECKED-only gate as kinds 14 and 15, but it uses the internal
                // plan screen's strategy.
                if (fancySpinnerModel.getState() == FancySpinnerState.CHECKED) {
                    fragment.strategy.goForward()
                }
            }
            else -> {
                val model = context as InternalPaymentFragmentModel
                val action = extra as MNAction
                val error = t as CommandError

                // Status 410 sets PAID_BUNDLE_UNAVAILABLE on the shared membership status and then
                // switches to the MEMBERSHIP_STATUS strategy. The captured action runs in both
                // branches.
                when (error.status) {
                    410 -> {
                        Timber.w("Selected Plan is no longer valid. Direct User to Membership Status...")
                        InternalOnboarding.membershipStatus.membershipProblem = InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE
                        model.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS)
                        MNCallback.safeInvoke(action)
                    }
                    else -> {
                        Timber.w("Buy Bundle Failed with Error: %s", error.message)
                        // For other errors the action runs before the error dialog is shown.
                        MNCallback.safeInvoke(action)
                        DialogUtil.showError(error)
                    }
                }
            }
        }
    }
}
