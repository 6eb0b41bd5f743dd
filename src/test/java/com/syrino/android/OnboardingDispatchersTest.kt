/*
 * Robolectric tests that push models, screens and callbacks through AttachmentClickAction and
 * OnboardingCallbackDispatcher, each picked by an integer action or kind, and check what follows:
 * the fragment shown, intents started, busy or enabled buttons, and data stored on the TestServer.
 * ExternalOnboarding, InternalOnboarding and AppSession hold state across tests. endFlows
 * therefore pops every external strategy, clears the intermediate network and removes the sessions
 * for networks 10 and 20 after each test. Many checks start the multi-tenant flow with
 * beginTwoSteps, which stops on the network search screen, then use wentForward to see the flow
 * reach the sign-in screen; every call goes through ui() so it runs on the UI thread.
 */
package com.syrino.android

import android.app.DownloadManager
import android.content.*
import android.graphics.drawable.*
import android.net.Uri
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.attachment.actions.AttachmentClickAction
import com.amazonaws.services.chime.sdk.meetings.device.*
import com.google.gson.Gson
import com.syrino.android.app.callbacks.*
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.fancyspinner.*
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.*
import com.syrino.android.contexts.*
import com.syrino.android.data.json.*
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.data.json.finance.*
import com.syrino.android.data.json.space.NetworkData
import com.syrino.android.data.models.*
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.hashtags.adapters.HashtagAdapter
import com.syrino.android.features.invite.data.AmbassadorLevel
import com.syrino.android.features.invite.screens.*
import com.syrino.android.features.live.components.*
import com.syrino.android.features.media.attachments.link.plan.*
import com.syrino.android.features.media.attachments.link.poll.*
import com.syrino.android.features.media.attachments.link.space.*
import com.syrino.android.features.media.attachments.video.VideoAttachmentModel
import com.syrino.android.features.media.video.players.ExoPlayerProxy
import com.syrino.android.features.network.presenters.network.pusher.events.NetworkPusherEventListener
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.models.*
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.*
import com.syrino.android.features.onboarding.external.screens.authentication.signin.*
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalNetworkJoinSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.social.BaseExternalSocialAuthFragmentModel
import com.syrino.android.features.onboarding.external.screens.forgotpassword.*
import com.syrino.android.features.onboarding.external.screens.searchnetwork.*
import com.syrino.android.features.onboarding.external.screens.start.splash.components.*
import com.syrino.android.features.onboarding.external.screens.user.profile.*
import com.syrino.android.features.onboarding.external.screens.user.questions.*
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.component.InternalOnboardingFooterModel
import com.syrino.android.features.onboarding.internal.models.*
import com.syrino.android.features.onboarding.internal.models.constants.*
import com.syrino.android.features.onboarding.internal.models.rest.response.*
import com.syrino.android.features.onboarding.internal.screens.*
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalAlertPendingApprovalOnlyFragmentModel
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.views.TouchInterceptLayout
import kotlinx.coroutines.runBlocking
import onboarding.dispatch.OnboardingCallbackDispatcher
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnboardingDispatchersTest : AppTest() {
    /**
     * Supplies the current activity as both view context and lifecycle; the getters re-read
     * app.activity on each access.
     */
    private val handler = object : SubscriptionHandler {
        override val viewContext: Context get() = app.activity
        override val lifecycle: Lifecycle get() = app.activity.lifecycle
    }

    private fun ui(block: () -> Unit) = compose.runOnUiThread(block)
    private fun attach(target: Any, action: Int) = ui { AttachmentClickAction(target, action).run() }
    /**
     * Builds a dispatcher from a context, an extra and a kind, then feeds it one value, which is
     * null unless given.
     */
    private fun consume(context: Any?, extra: Any?, kind: Int, t: Any? = null) = ui { OnboardingCallbackDispatcher(context, extra, kind).accept(t) }
    /**
     * Takes the next started intent off the shadow's queue, so each call returns a different
     * intent and null once none are left.
     */
    private fun started(): Intent? = shadowOf(app.activity).nextStartedActivity
    /**
     * Waits until the shown fragment is this exact instance, not just one of the same type.
     */
    private fun show(fragment: Fragment) = ui { FragmentNavigator.showFragment(fragment) }.also { app.waitUntil { current() === fragment } }

    private fun beginTwoSteps() {
        ui { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT) }
        app.waitUntil { current() is ExternalNetworkSearchFragment }
    }

    private fun wentForward() = app.waitUntil { current() is ExternalSignInFragment }

    @After
    fun endFlows() {
        // Pops strategies one by one until no external flow is active, since a test may leave
        // several started.
        ui { while (ExternalOnboarding.isActive) ExternalOnboarding.navigator.popCurrentStrategy() }
        AppSession.setIntermediateNetwork(null)
        listOf(10L, 20L).forEach(AppSession::removeSession)
    }

    @Test
    fun attachmentsOpenLinksOrHandlersAndVideosComplete() {
        app.waitFor("Welcome")
        fun link(path: String) = EmbeddedLinkData(url = "https://example.org/$path")
        attach(PlanLinkAttachmentSmallComponent(PlanLinkAttachmentModel(link("p"))), 0)
        attach(PollLinkAttachmentDefaultComponent(PollLinkAttachmentModel(link("q"))), 1)
        attach(PollLinkAttachmentSmallComponent(PollLinkAttachmentModel(link("r"))), 2)
        attach(SpaceLinkAttachmentDefaultComponent(SpaceLinkAttachmentModel(link("s"))), 3)
        // Each of the four link attachments starts one intent; the last path segments are sorted
        // so the check does not depend on start order.
        assertEquals(listOf("p", "q", "r", "s"), List(4) { started()!!.data!!.lastPathSegment }.sorted())
        var tapped = false
        attach(SpaceLinkAttachmentSmallComponent(SpaceLinkAttachmentModel(link("t")).setOnClickHandler(MNAction { tapped = true })), 4)
        // With a click handler set, the handler runs and no intent is started.
        assertTrue(tapped && started() == null)

        var removed = false
        attach(VideoAttachmentModel().apply { onRemoveAttachment = MNAction { removed = true } }, 5)
        assertTrue(removed)
        // The VideoStatus starts with false and must be complete after the action runs.
        assertTrue(VideoStatus(false).also { attach(it, 7) }.isComplete)

        val listener = NetworkPusherEventListener(10)
        attach(listener, 8)
        // The listener for network 10 is expected to end up with two indicators.
        app.waitUntil { listener.indicators.size == 2 }
    }

    @Test
    fun onboardingModelsGoForwardBackOrEndTheirFlows() {
        app.waitFor("Welcome")
        attach(BaseExternalOnboardingComponentFragmentModel(), 9)
        // The base model opens the membership alert for Garden Club; popping the strategy closes
        // it so the nonpaid-plan model can open the same alert again.
        app.waitFor("Your membership in Garden Club")
        ui { ExternalOnboarding.navigator.popCurrentStrategy() }
        app.waitUntil { current() !is ExternalAlertFragment }
        attach(ExternalNonpaidPlanBuyFragmentModel(), 12)
        app.waitFor("Your membership in Garden Club")

        // finished.value is read right after the action, so the model must be finished by the time
        // the blocking UI call returns.
        assertTrue(ExternalNetworkListSendingFragmentModel().also { attach(it, 10) }.finished.value)

        beginTwoSteps()
        val finish = ExternalSSOFinishAccountCreationFragmentModel().apply { submitButton.markBusy() }
        attach(finish, 15)
        wentForward()
        // Besides moving the flow forward, the action clears the busy mark set just before.
        assertFalse(finish.submitButton.isBusy)
        val account = ExternalAccountManagementFragmentModel().apply { saveButton.markBusy() }
        attach(account, 20)
        // Account management is expected to return to the search screen, not go on to sign-in.
        app.waitUntil { current() is ExternalNetworkSearchFragment }
        assertFalse(account.saveButton.isBusy)
        attach(ExternalShareLocationFragmentModel(), 16)
        wentForward()

        beginTwoSteps()
        attach(ExternalAlertPasswordSentFragmentModel(), 19)
        wentForward()
        ui { ExternalOnboarding.navigator.popCurrentStrategy() }
        attach(ExternalAlertPendingApprovalOnlyFragmentModel(), 21)
        // After the password-sent step moves forward the strategy is popped, and the
        // pending-approval model then shows an alert.
        app.waitUntil { current() is ExternalAlertFragment }

        assertFalse(ExternalSignInFragmentModel().apply { signInButton.markBusy() }.also { attach(it, 17) }.signInButton.isBusy)
        assertFalse(BaseExternalSocialAuthFragmentModel().apply { authInProgress = true }.also { attach(it, 18) }.authInProgress)
        val questions = ExternalPrivateScreeningQuestionsFragmentModel()
        questions.requestAccess.questions = mapOf(1 to RequestAccessQuestionData(1, "Why join?"))
        attach(questions, 22)
        // The only question, id 1, has no answer yet, so submit stays disabled; answering it and
        // running the action again enables it.
        assertFalse(questions.submitButton.isEnabled)
        questions.requestAccess.answers[1] = "To grow tomatoes"
        attach(questions, 22)
        assertTrue(questions.submitButton.isEnabled)
        assertFalse(InternalOnboardingFooterModel().apply { nextButton.markBusy() }.also { attach(it, 28) }.nextButton.isBusy)
    }

    @Test
    fun planScreensSpinIntoTheNextStepBlockTapsAndOpenThePlan() {
        app.waitFor("Welcome")
        ui { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.MEMBERSHIP_STATUS) }
        val buy = ExternalNonpaidPlanBuyFragment().also(::show)
        attach(buy, 11)
        // Running the action on the external nonpaid-plan screen ends the external flow
        // altogether.
        app.waitUntil { !ExternalOnboarding.isActive }

        ui { InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS) }
        app.waitFor("Membership status")
        val internalBuy = InternalNonpaidPlanBuyFragment().also(::show)
        attach(internalBuy, 24)
        // The internal buy screen's action leaves both it and the membership status screen.
        app.waitUntil { current() !is InternalNonpaidPlanBuyFragment && current() !is InternalMembershipStatusFragment }

        attach(ExternalPlanSelectionFragment().also(::show), 13)
        // The newest TouchInterceptLayout must intercept touches after each plan-selection
        // screen's action.
        assertTrue(app.views<TouchInterceptLayout>().last().intercepting)
        attach(InternalPlanSelectionFragment().also(::show), 26)
        assertTrue(app.views<TouchInterceptLayout>().last().intercepting)

        val dialog = ExternalSSOAuthDialog()
        ui { dialog.show(app.activity.supportFragmentManager, "sso") }
        app.waitUntil { dialog.dialog?.isShowing == true }
        attach(dialog, 14)
        // The SSO dialog is shown first so the action has something to close; it counts as closed
        // once it is no longer added.
        app.waitUntil { !dialog.isAdded }

        attach(BaseInternalOnboardingFragmentModel(), 23)
        // The internal models move the flow around the membership status screen: the base model
        // opens it, the pending-approval model leaves it and the nonpaid-plan model returns to it.
        app.waitUntil { current() is InternalMembershipStatusFragment }
        attach(InternalAlertPendingApprovalOnlyFragmentModel(), 27)
        app.waitUntil { current() !is InternalMembershipStatusFragment }
        attach(InternalNonpaidPlanBuyFragmentModel(), 25)
        app.waitUntil { current() is InternalMembershipStatusFragment }

        val driver = PriceBreakdownDriver(PriceBreakdownDriver.PricedBundle(BundleThinData(501, "Garden Pass")))
        attach(driver, 29)
        // With no external flow active the driver leaves the membership status screen in place;
        // once beginTwoSteps starts one, the same driver opens the plan about screen.
        assertTrue(current() is InternalMembershipStatusFragment)
        beginTwoSteps()
        attach(driver, 29)
        app.waitUntil { current() is ExternalPlanAboutFragment }
    }

    @Test
    fun hashtagsTextsLevelsCamerasPermissionsDownloadsAndPlayers() {
        app.waitFor("Welcome")
        val hashtags = HashtagAdapter().apply { searchTerm = "gar" }
        consume("gar", hashtags, 0, listOf("garden"))
        consume("old", hashtags, 0, listOf("stale"))
        // Results are kept only for the adapter's current search term, so the list for "old" is
        // dropped.
        assertEquals(listOf("garden"), hashtags.hashtags)

        consume("Join us", ContactBody("Ann", "555"), 1)
        // The contact's number becomes an smsto: address and the context string becomes the
        // message body.
        started()!!.let { assertEquals("smsto:555", it.data.toString()); assertEquals("Join us", it.getStringExtra("sms_body")) }

        consume(AmbassadorLevel(2, false), UserLevelFragment(), 2)
        // The level with its second flag false opens nothing; the same level with true opens
        // LevelDetailFragment.
        assertFalse(current() is LevelDetailFragment)
        consume(AmbassadorLevel(2, true), UserLevelFragment(), 2)
        app.waitUntil { current() is LevelDetailFragment }

        val front = MediaDevice("Front camera", MediaDeviceType.VIDEO_FRONT_CAMERA)
        val setup = LiveBroadcastMediaSetupComposite(LiveBroadcastMediaSetupModel())
        val cameras = DropdownModel(listOf(front, MediaDevice("Back camera", MediaDeviceType.VIDEO_BACK_CAMERA))).apply { selectedIndex = 0 }
        consume(setup, cameras, 3)
        // Picking the front camera stores it and ticks the mirror box; after switching the
        // dropdown to the back camera, both the model's mirror flag and the box are off.
        assertTrue(setup.model.selectedCamera == front && setup.mirrorCheckBox.model.isToggled)
        cameras.selectedIndex = 1
        consume(setup, cameras, 3)
        assertFalse(setup.model.isCameraMirrored || setup.mirrorCheckBox.model.isToggled)

        val camera = DevicePermissionHandler.Permission.CAMERA
        val permissions = PermissionsRequestComposite(listOf(camera)).also { ui { it.createView(LayoutInflater.from(app.activity)) } }
        consume(permissions, camera, 4, false)
        // A denied camera permission stays pending and a granted one is removed, leaving the set
        // empty.
        assertEquals(setOf(camera), permissions.pendingPermissions)
        consume(permissions, camera, 4, true)
        assertTrue(permissions.pendingPermissions.isEmpty())

        val asset = AssetData(assetUrl = "https://example.org/plan.pdf")
        val request = DownloadManager.Request(Uri.parse(asset.assetUrl))
        consume(asset, request, 7, false)
        app.waitFor("The file could not be downloaded")
        consume(asset, request, 7, true)
        app.waitFor("Downloading…")
        // Only the granted attempt enqueues a download, so the DownloadManager shadow holds one
        // request.
        assertEquals(1, shadowOf(MBApplication.getContext().getSystemService(DownloadManager::class.java)).requestCount)

        var failed = false
        val player = ExoPlayerProxy()
        consume(player, MNAction { failed = true }, 8, CommandError(404, "Gone"))
        // An error from the player runs the given action and sets the player's status to 900.
        assertTrue(failed && player.statusState == 900)
    }

    @Test
    fun externalStepsCheckInputCreateNetworksAndUseSso() {
        app.waitFor("Welcome")
        var ran = 0
        val registration = ExternalNetworkRegistration()
        repeat(2) { consume(registration, MNAction { ran++ }, 10, OnboardingData(listOf(CategoryData(1, "Gardening"), CategoryData(2, "Chess")))) }
        // Running the same categories twice runs the action both times but keeps two categories,
        // not four.
        assertTrue(ran == 2 && registration.categories.map { it.category.name } == listOf("Gardening", "Chess"))

        val answers = ArrayList<Any?>()
        val consumer = MNConsumer<Any?> { answers += it }
        beginTwoSteps()
        consume(ExternalOnboarding.navigator, consumer, 11, Intent().putExtra("Key::choose_plan_success", true))
        wentForward()
        consume(ExternalOnboarding.navigator, consumer, 11, Intent())
        // The choose-plan extra passes true to the consumer and moves forward; an intent without
        // extras passes nothing.
        assertEquals(listOf<Any?>(true), answers)
        beginTwoSteps()
        consume(ExternalOnboarding.navigator, consumer, 11, Intent().putExtra("Key::alternate_user", true))
        wentForward()
        // The alternate-user extra passes a second value and also moves the flow forward.
        assertEquals(2, answers.size)

        beginTwoSteps()
        val prompt = ExternalNetworkListPromptFragmentModel().apply { emailEditModel.inputText = MNString.fromString("ann@") }
        consume(prompt, handler, 12)
        // A partial address is rejected with an error on the field; a full address moves the flow
        // on and is stored as the credential email.
        assertTrue(prompt.emailEditModel.hasError)
        prompt.emailEditModel.inputText = MNString.fromString("ann@example.org")
        consume(prompt, handler, 12)
        wentForward()
        assertEquals("ann@example.org", ExternalOnboarding.userCredentials.email)

        beginTwoSteps()
        val forgot = ExternalForgotPasswordPromptFragmentModel().apply { emailEditModel.inputText = MNString.fromString("bob") }
        consume(forgot, handler, 19)
        // An invalid address shows this text as the field's left message.
        assertEquals("Enter a valid email address", forgot.emailEditModel.leftMessageText!!.get(app.activity))
        forgot.emailEditModel.inputText = MNString.fromString("bob@example.org")
        consume(forgot, handler, 19)
        wentForward()
        assertEquals("bob@example.org", ExternalOnboarding.userCredentials.email)

        beginTwoSteps()
        val footer = ExternalOnboardingFooterModel()
        val name = ExternalNetworkNameFragmentModel().also { it.handler = handler }.apply { networkNameEditModel.inputText = MNString.fromString("Birding Society") }
        consume(footer, name, 13)
        wentForward()
        assertFalse(footer.nextButton.isBusy)
        // Submitting a network name through the footer creates the network on the server, so a
        // search for "Birding" finds exactly one, and clears the footer's busy mark.
        assertEquals(1, runBlocking { NetworkPresenter.getNetworks("Birding") }.size)

        for ((kind, model) in listOf(14 to ExternalNonpaidPlanBuyFragmentModel(), 15 to ExternalPaymentSuccessFragmentModel())) {
            beginTwoSteps()
            val spinner = FancySpinnerModel()
            consume(spinner, model, kind)
            // Before the spinner's transition the step stays on the search screen; after
            // transition() the same call moves the flow forward, for both models.
            assertTrue(current() is ExternalNetworkSearchFragment)
            spinner.transition()
            consume(spinner, model, kind)
            wentForward()
        }

        val signUp = ExternalNetworkJoinSignUpFragmentModel().apply { createAccountButtonModel.markEnabled(false).markBusy() }
        consume(signUp, consumer, 18, CommandError(422, "That email has an account"))
        app.waitFor("That email has an account")
        // A 422 error shows its message, re-enables the create button, clears its busy mark and is
        // also passed to the consumer.
        assertTrue(signUp.createAccountButtonModel.isEnabled && !signUp.createAccountButtonModel.isBusy)
        assertTrue(answers.last() is CommandError)

        consume(ExternalNetworksLoader(), consumer, 20, ListData(listOf(Network.current()), false))
        assertEquals(listOf(Network.current()), answers.last())

        val splash = ExternalSplashBaseComponent(ExternalSplashModel("Welcome in")).also { ui { it.createView(LayoutInflater.from(app.activity)) } }
        // The image holds a TransitionDrawable of two colors; after the call the splash model must
        // report its fade as ended.
        consume(splash, ImageView(app.activity).apply { setImageDrawable(TransitionDrawable(arrayOf(ColorDrawable(0), ColorDrawable(-1)))) }, 21)
        assertTrue(splash.model.isFadeEnded)

        val sso = ExternalSSOAuthFragmentModel()
        consume(ButtonModel(), sso, 17)
        // Without an intermediate network the SSO step opens a view intent; with network 20, whose
        // SSO settings ask for the internal browser, the flow goes forward, the button stays busy
        // and a user token for 20 is stored.
        assertEquals(Intent.ACTION_VIEW, started()?.action)
        AppSession.setIntermediateNetwork(Network.from(Gson().fromJson("""{"id": 20, "name": "Chess Circle",
            "sso": {"avatar_locked": false, "mini_bio_locked": false, "use_internal_browser": true}}""", NetworkData::class.java)))
        beginTwoSteps()
        val button = ButtonModel()
        consume(button, sso, 17)
        wentForward()
        assertTrue(button.isBusy && AppSession.hasUserToken(20))

        AppSession.setIntermediateNetwork(null)
        consume(ExternalPlanSelectionFragmentModel(), handler, 16)
        // With no intermediate network, plan selection switches to the SIGN_IN strategy; with the
        // current network it shows "Find your network" and network 10 has no user token.
        app.waitUntil { ExternalOnboarding.navigator.currentStrategy.strategy == ExternalOnboardingStrategy.SIGN_IN }
        AppSession.setIntermediateNetwork(Network.current())
        consume(ExternalPlanSelectionFragmentModel(), handler, 16)
        app.waitFor("Find your network")
        assertFalse(AppSession.hasUserToken(10))
    }

    @Test
    fun profilePhotoMembershipCancellingAndPayments() {
        app.waitFor("Welcome")
        val photo = ExternalProfilePhotoFragmentModel()
        consume(photo, StackedAvatarModel(null, false), 22)
        // Tapping the avatar, or the button while no new avatar is set, starts an image capture.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started()?.action)
        val button = ButtonModel()
        consume(photo, handler, 23, button)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started()?.action)
        User.current().newAvatar = "https://example.org/ada.png"
        consume(photo, handler, 23, button)
        assertEquals("Add profile photo", photo.addDeleteProfilePhotoButton.buttonText.get(app.activity))
        app.waitUntil { !button.isBusy }
        // Once a new avatar is set, the same call deletes the photo: the button reads "Add profile
        // photo" again, its busy mark clears and the server's first user has an empty avatar_url.
        assertEquals("", server.server.data.getAsJsonArray("users")[0].asJsonObject["avatar_url"].asString)

        val problems = ArrayList<Any?>()
        val status = InternalMembershipStatus()
        InternalOnboarding.paymentInfo.plan = PlanData(7, "Monthly")
        // Feeds one status to the dispatcher and checks the last problem passed to the consumer;
        // the stored plan id 7 is the one the bundles are matched against.
        fun check(data: InternalMembershipStatusData, problem: InternalMembershipProblem) {
            consume(status, MNConsumer<Any?> { problems += it }, 24, data)
            assertEquals(problem, problems.last())
        }
        check(InternalMembershipStatusData(), InternalMembershipProblem.STARTING_NEW_INTERNAL_ONBOARDING_SESSION)
        check(InternalMembershipStatusData(7, InternalMembershipBundleData(archivedAt = "2026-01-01")), InternalMembershipProblem.PAID_BUNDLE_ARCHIVED)
        // A bundle without plan 7 counts as unavailable, and so does one whose plan 7 has a price.
        check(InternalMembershipStatusData(7, InternalMembershipBundleData(plans = listOf(PlanData(8)))), InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE)
        check(InternalMembershipStatusData(7, InternalMembershipBundleData(plans = listOf(PlanData(7, priceCents = 900)))), InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE)
        val free = InternalMembershipBundleData(502, "Workshop Series", plans = listOf(PlanData(7, "Free")))
        check(InternalMembershipStatusData(7, free, isPendingApproval = true), InternalMembershipProblem.PENDING_APPROVAL)
        // The pending-approval case also stores the bundle in paymentInfo; its id 502 is what the
        // cancel step below expects on the server, so these steps depend on this order.
        assertEquals("Workshop Series", InternalOnboarding.paymentInfo.bundle.name)

        var ran = false
        val question = mapOf(3 to RequestAccessQuestionData(3, "Favourite plant?"))
        consume(status, MNAction { ran = true }, 25, InternalMembershipStatusData(7, InternalMembershipBundleData(profileQuestions = question)))
        // Profile questions in the bundle run the action and are copied into InternalOnboarding's
        // request-access questions.
        assertTrue(ran && InternalOnboarding.requestAccess.questions == question)

        ui { InternalOnboarding.navigator.beginStrategy(InternalOnboardingStrategy.MEMBERSHIP_STATUS) }
        app.waitFor("Membership status")
        consume(handler, InternalCancelProgressFragmentModel(), 26, ButtonModel())
        app.waitFor("Your progress was cancelled")
        app.waitUntil { current() !is InternalMembershipStatusFragment }
        // Cancelling records the bundle id under the first user's "cancelled_bundle_ids" on the
        // server and leaves the membership status screen.
        assertEquals(502, server.server.data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("cancelled_bundle_ids")[0].asLong)
        val cancel = ButtonModel().markBusy()
        consume(cancel, InternalCancelProgressFragmentModel(), 27, CommandError(500, "Server down"))
        app.waitFor("Server down")
        // A failed cancel shows the error text and clears the button's busy mark; the dialog is
        // dismissed before the payment checks.
        assertFalse(cancel.isBusy)
        ui { ShadowDialog.getLatestDialog().dismiss() }

        ran = false
        consume(InternalPaymentFragmentModel(), MNAction { ran = true }, 29, CommandError(410, "Gone"))
        app.waitUntil { current() is InternalMembershipStatusFragment }
        // A 410 payment error runs the action, returns to the membership status screen and marks
        // the bundle unavailable; a 402 only shows its message.
        assertTrue(ran && InternalOnboarding.membershipStatus.membershipProblem == InternalMembershipProblem.PAID_BUNDLE_UNAVAILABLE)
        consume(InternalPaymentFragmentModel(), MNAction { }, 29, CommandError(402, "Not paid"))
        app.waitFor("Not paid")
    }
}
