/*
 * Runs ActionRunnable with feed cards, components and screens as targets and named identifiers,
 * always on the UI thread. Each case is checked by the screen it opens, the model state it changes
 * or the texts it shows. Components that need views get them from shown, while order and check
 * read and tap texts laid out on screen. The feed test removes the fake network's feed_feature
 * entry and then puts it back, so later steps see it again.
 */
package com.syrino.android

import android.app.DownloadManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.feed.actions.ActionRunnable
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.feed.cards.prompt.profile.introduction.LargeIntroPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.notification.SmallNotificationPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.segment.SmallSegmentPromptCard
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.polls.PollComponent
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupComposite
import com.syrino.android.features.live.components.LiveBroadcastMediaSetupModel
import com.syrino.android.features.live.models.LiveAttendeeAvatar
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.attachments.file.FileAttachment
import com.syrino.android.features.media.attachments.file.FileAttachmentComponent
import com.syrino.android.features.media.attachments.file.FileAttachmentModel
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentComponent
import com.syrino.android.features.media.attachments.link.collection.CollectionLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentDefaultComponent
import com.syrino.android.features.media.attachments.link.external.ExternalLinkAttachmentModel
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.views.IconWithTextView
import com.syrino.android.ui.views.SpinnerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class ActionRunnableTest : AppTest() {

    /**
     * Runs synchronously on the UI thread, so the next line sees what the action did.
     */
    private fun run(target: Any, identifier: Int) = compose.runOnUiThread { ActionRunnable(target, identifier).run() }

    private fun show(fragment: Fragment) = compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }

    /**
     * Creates the component's views with a detached FrameLayout as parent. This gives the
     * component a rootView without putting it on screen; the component itself is returned.
     */
    private fun <C : BaseComponent<*, *>> shown(component: C): C = component.also {
        compose.runOnUiThread { it.createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
    }

    /**
     * Taps the first laid-out checkbox whose text matches exactly; first throws if none does.
     */
    private fun check(text: String) = compose.runOnUiThread { app.views<CheckBox>().first { it.text == text }.performClick() }

    /**
     * Returns the index of each title among the visible texts, or -1 when it is absent. For
     * example, 2 and 5 mean the first title sits above the second. The in 0 until checks below
     * fail whenever either title is missing.
     */
    private fun order(vararg titles: String) = app.texts().let { texts -> titles.map(texts::indexOf) }

    @Test
    fun theFeedSortsAndFiltersFromItsTitleBarAndResets() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early", "Welcome to the garden club")
        // A network without sorts and filters says that something went wrong.
        val feature = app.network().remove("feed_feature")
        // Without feed_feature the sort sheet cannot load, so the error message shows. The removed
        // entry is kept so it can be put back.
        app.tap("Sort and filter")
        app.waitFor("Something went wrong. Tap to try again.")
        compose.runOnUiThread { ShadowDialog.getLatestDialog().dismiss() }
        // Restored before the second tap so the sheet can load its options.
        app.network().add("feed_feature", feature)
        app.tap("Sort and filter")
        app.waitFor("Filter by\u2026", "Events", "Polls", "Sort by\u2026", "Newest", "Oldest", "Reset")
        // The options load the feed again, newest first by default.
        app.waitUntil { order("Tomatoes are ripening early", "Welcome to the garden club").let { (newer, older) -> newer in 0 until older } }

        // Choosing Oldest reloads the feed with the older post above the newer one.
        check("Oldest")
        app.waitUntil { order("Tomatoes are ripening early", "Welcome to the garden club").let { (newer, older) -> older in 0 until newer } }
        // The Polls filter keeps the poll and drops the tomato post.
        check("Polls")
        app.waitUntil { "Favourite herb?" in app.texts() && "Tomatoes are ripening early" !in app.texts() }

        // Reset clears the filters and takes the default sort again.
        app.tap("Reset")
        // After Reset the feed is newest first again.
        app.waitUntil { order("Tomatoes are ripening early", "Welcome to the garden club").let { (newer, older) -> newer in 0 until older } }
    }

    @Test
    fun promptCardsOpenTheirScreensAndCardsTurnOrLeaveTheFeed() {
        app.open("Home")
        app.waitFor("Introduce yourself")
        val prompt = Feed.getCard("prompt_introduction")!!
        // The large intro prompt opens the add-intro screen, and the small segment prompt opens
        // the segment search.
        run(LargeIntroPromptCard(prompt.feedData), ActionRunnable.ID_LARGE_INTRO_PROMPT_ACTION)
        app.waitUntil { current() is AddIntroFragment }
        run(SmallSegmentPromptCard(prompt.feedData), ActionRunnable.ID_SMALL_SEGMENT_PROMPT_ACTION)
        app.waitUntil { current() is SearchSegmentFragment }
        val notification = SmallNotificationPromptCard(prompt.feedData)
        // Changing a small card's state runs synchronously, so its transition flag is set straight
        // away.
        run(notification, ActionRunnable.ID_CHANGE_SMALL_CARD_STATE)
        assertTrue(notification.isInTransitionState)
        // Two backs leave both opened screens and return to the feed.
        app.back()
        app.back()
        app.waitFor("Introduce yourself")
        // REMOVE_FEED_CARD takes the card itself as target and drops it from the feed.
        run(prompt, ActionRunnable.REMOVE_FEED_CARD)
        app.waitUntil { "Introduce yourself" !in app.texts() }
    }

    @Test
    fun componentsHearTheirPageCloseTheirSpinnersAndShowWhatWasDetected() {
        app.open("Home")
        app.waitFor("Composting basics")
        var loaded = 0
        // The model's web-view-loaded callback counts its calls, and the action must run it
        // exactly once.
        val article = ArticleComposite(ArticleCompositeModel(Feed.getPostCard(502) as ArticleCard).apply { onWebViewWindowLoaded = MNAction { loaded++ } })
        run(article, ActionRunnable.ID_WEB_VIEW_LOADED)
        assertEquals(1, loaded)

        val icon = ViewComponent(IconWithTextView(app.activity))
        // Hiding the spinner sets the icon view's SpinnerView to GONE. single also fails if there
        // are zero spinners or several.
        run(icon, ActionRunnable.ID_HIDE_SPINNER)
        assertEquals(View.GONE, app.views<SpinnerView>(icon.wrappedView).single().visibility)

        val poll = PollModel("Favourite herb?").apply { isBusy = true }
        // The poll component is shown first and then wrapped in a composite that is also shown, so
        // both have views when the action runs.
        val composite = shown(PollComposite(ContainerModel(), shown(PollComponent(poll))))
        compose.runOnUiThread { LoadingDialog.showDark() }
        // Marking the poll idle clears isBusy and dismisses the dark loading dialog shown just
        // before.
        run(composite, ActionRunnable.ID_MARK_POLL_IDLE)
        assertFalse(poll.isBusy)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // A single front camera is both the selected camera and the only available one.
        val setup = shown(LiveBroadcastMediaSetupComposite(LiveBroadcastMediaSetupModel().apply {
            selectedCamera = MediaDevice("Front camera", MediaDeviceType.VIDEO_FRONT_CAMERA)
            availableCameras = listOf(selectedCamera!!)
        }))
        fun texts() = app.views<android.widget.TextView>(setup.rootView).map { it.text.toString() }
        // Before the action the header reads Detecting…, and afterwards it reads Detected followed
        // by the camera's name.
        assertEquals("Detecting\u2026", texts().first())
        run(setup, ActionRunnable.ID_LIVE_MEDIA_SETUP_HEADER)
        assertEquals(listOf("Detected", "Front camera"), texts().take(2))
    }

    @Test
    fun screensReloadCloseTheirSearchAndOpenAProfile() {
        app.waitFor("Welcome")
        // The ambassador screen lists the member who joined through the user's invite.
        show(AmbassadorFragment())
        // Grace Hopper joined through the user's invite.
        app.waitFor("Grace Hopper")

        val participants = LiveSpaceParticipantsFragment()
        show(participants)
        app.waitFor("Participants", "Search")
        app.tap("Search")
        // Opening search shows the search bar and hides the Search label.
        app.waitUntil { participants.searchBar.rootView.visibility == View.VISIBLE && "Search" !in app.texts() }
        // ID_PARTICIPANT_SEARCH closes the search, so the bar is gone and the label is back.
        run(participants, ActionRunnable.ID_PARTICIPANT_SEARCH)
        app.waitUntil { participants.searchBar.rootView.visibility == View.GONE && "Search" in app.texts() }

        run(LiveAttendeeAvatar(MemberData(3, "Grace Hopper")), ActionRunnable.ID_LIVE_ATTENDEE_OPEN_PROFILE)
        // Opening an attendee's profile passes member 3, as a Long, under the legacy profile
        // screen's user id argument.
        app.waitUntil { (current() as? LegacyProfileFragment)?.arguments?.getSerializable(ProfileFragment.ARGUMENT_USER_ID) == 3L }
    }

    @Test
    fun attachmentsDownloadTheirFileOrOpenTheirLinkUnlessTheirHandlerTakesTheTap() {
        app.waitFor("Welcome")
        val file = shown(FileAttachmentComponent(FileAttachmentModel(FileAttachment("plot-plan.pdf", "https://example.org/plot-plan.pdf"))))
        // With no handler set, a click enqueues a download of the file's URL.
        compose.runOnUiThread { file.rootView.performClick() }
        val downloads = shadowOf(app.activity.getSystemService(DownloadManager::class.java))
        assertEquals("https://example.org/plot-plan.pdf", shadowOf(downloads.getRequest(0)).uri.toString())
        var handled = 0
        // Once a handler is set, it takes the click: it runs once, and no second download is
        // queued.
        file.model.setOnClickHandler { handled++ }
        compose.runOnUiThread { file.rootView.performClick() }
        assertEquals(1, handled)
        assertEquals(1, downloads.requestCount)

        val external = shown(ExternalLinkAttachmentDefaultComponent(ExternalLinkAttachmentModel(EmbeddedLinkData(url = "https://example.org/seeds", title = "Seed catalogue"))))
        assertTrue("Seed catalogue" in app.views<android.widget.TextView>(external.rootView).map { it.text.toString() })
        // Clicking the external link starts an activity for its URL.
        compose.runOnUiThread { external.rootView.performClick() }
        assertEquals("https://example.org/seeds", shadowOf(app.activity).nextStartedActivity.dataString)

        val collection = shown(CollectionLinkAttachmentComponent(CollectionLinkAttachmentModel(EmbeddedLinkData(url = "https://syrino.app/collections/11", collectionId = 11))))
        // A collection link opens the collection screen inside the app.
        compose.runOnUiThread { collection.rootView.performClick() }
        app.waitUntil { current() is FlexSpaceCollectionFragment }
        app.waitFor("Getting Started")
        // The collection refreshes from the server as it opens, then stops.
        app.waitUntil { !(current() as FlexSpaceCollectionFragment).recyclerComponent.isRecyclerRefreshing() }
    }
}
