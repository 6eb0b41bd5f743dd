/*
 * Exercises ActionDispatcher and ResultDispatcher, which take a target, an argument and an integer
 * kind or tag, and then either run or accept a value. The kinds covered include debouncing, feed
 * and network updates, composer uploads, course and RSVP screens, sign-in results, bundle
 * purchases and conversation menus. The act and result helpers always dispatch on the UI thread,
 * show navigates and waits until the fragment is resumed, and shows waits for a text and reports
 * the screen's texts if it never appears. State passes through the app's singletons and the
 * server's JSON data, which me() and storedConversation() read directly to check what the app
 * wrote. Sessions for networks 10 and 20 are removed after each test.
 */
package com.syrino.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.dispatch2.ActionDispatcher
import app.dispatch2.ResultDispatcher
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.LiveSpaceImpl
import com.syrino.android.app.models.spaces.NetworkImpl
import com.syrino.android.app.models.spaces.SegmentImpl
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.models.spaces.features.FlexSpaceEventImpl
import com.syrino.android.app.models.spaces.features.NetworkFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.EventInstanceData
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.json.InviteData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.data.json.ReferralLinkData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.UserTokenData
import com.syrino.android.data.json.chat.ChatMessageData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.space.GeneratedSegmentData
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.people.LiveSpacePresence
import com.syrino.android.data.models.people.MemberPresence
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.about.screens.SpaceAboutNavigationBuilder
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.populators.CardContentPopulator
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.chat.data.ChatMessagePayload
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.chat.services.ChatMessagesServiceImpl
import com.syrino.android.features.chat.services.ConversationStarterServiceImpl
import com.syrino.android.features.chat.usecases.GetConversationStarterUseCaseImpl
import com.syrino.android.features.chat.usecases.GetMessagesUseCaseImpl
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class ChatDispatchersTest : AppTest() {
    /**
     * Removes any sessions a test stored for networks 10 and 20, so they do not carry into the
     * next test.
     */
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    private fun act(target: Any?, argument: Any?, kind: Int) = compose.runOnUiThread { ActionDispatcher(target, argument, kind).run() }

    private fun result(target: Any?, argument: Any?, tag: Int, value: Any?) = compose.runOnUiThread { ResultDispatcher(target, argument, tag).accept(value) }

    private fun <F : Fragment> show(fragment: F): F = fragment.also {
        compose.runOnUiThread { FragmentNavigator.showFragment(it) }
        app.waitUntil { it.isResumed }
    }

    /**
     * Wraps the wait so that a timeout reports what the screen did show, not only that the wait
     * failed.
     */
    private fun shows(text: String) = runCatching { app.waitUntil { text in app.texts() } }.getOrElse { throw AssertionError("$text not in ${app.texts()}") }

    private fun dismiss() = compose.runOnUiThread { ShadowDialog.getLatestDialog().dismiss() }

    /**
     * The first user in the server's data, whose fields the assertions read to see what the app
     * wrote to the server.
     */
    private fun me() = server.server.data.getAsJsonArray("users")[0].asJsonObject

    /**
     * Finds the stored conversation by id in the current network's data; first throws if no
     * conversation has that id.
     */
    private fun storedConversation(id: Long) = app.network().getAsJsonArray("conversations").map { it.asJsonObject }.first { it["id"].asLong == id }

    /**
     * ConversationFragment.create is handed a new detail fragment, and its result is cast back to
     * that fragment's type.
     */
    private fun detail(chat: Conversation) = ConversationFragment.create(chat.data, BaseConversationDetailFragment()) as BaseConversationDetailFragment

    private fun legacyDetail(chat: Conversation) = ConversationFragment.create(chat.data, LegacyBaseConversationDetailFragment()) as LegacyBaseConversationDetailFragment

    /**
     * Builds a Conversation from the server's copy with real message and starter use cases, so
     * screens showing it load through the usual services.
     */
    private fun conversation(id: Long) = Conversation.create(runBlocking { NetworkPresenter.getConversation(id) },
        GetMessagesUseCaseImpl(ChatMessagesServiceImpl()), GetConversationStarterUseCaseImpl(ConversationStarterServiceImpl()))

    @Test
    fun actionsGuardCountShowLoadAndMark() {
        app.waitFor("Welcome")
        val debouncer = MNDebouncer()
        val handed = ArrayList<MNAction>()
        val takes: (MNAction) -> Unit = { handed += it }
        // Under kind 0, the debouncer hands on an action only while none is pending: the second
        // call is dropped, and a third gets through once the first handed action has run.
        repeat(2) { act(debouncer, takes, 0) }
        assertEquals(1, handed.size)
        handed[0].run()
        act(debouncer, takes, 0)
        assertEquals(2, handed.size)
        var runs = 0
        val once: () -> Unit = { runs++ }
        // Kind 1 runs the function on every call, whether the debouncer is new or shared, so runs
        // reaches 4.
        repeat(2) { act(MNDebouncer(), once, 1) }
        val shared = MNDebouncer()
        repeat(2) { act(shared, once, 1) }
        assertEquals(4, runs)

        var refreshed = false
        // Kind 2 on space 101 shows its expiry message and runs the given refresh action.
        act(MNAction { refreshed = true }, Network.current().flexSpace(101), 2)
        shows("Your subscription to Welcome has expired.")
        assertTrue(refreshed)

        var updatedSpace = -1L
        // A local broadcast receiver records which space a feed update was sent for, to check that
        // kind 5 announces space 101 as well as storing the seen ids.
        LocalBroadcastManager.getInstance(app.activity).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { updatedSpace = intent.getBundleExtra("message_payload")!!.getLong("space_id") }
        }, IntentFilter("event:data:feed_update"))
        val feed = BaseFeedImpl(101)
        act(feed, listOf(501L, 502L), 5)
        app.waitUntil { updatedSpace == 101L }
        assertEquals(listOf(501L, 502L), feed.remoteLastSeenFeedIds)

        // The main fragment is shown and then passed as the argument; kind 6 fills the network's
        // welcome checklist.
        act(Network.current(), show(MainFragment()), 6)
        app.waitUntil { !Network.current().welcomeChecklist.isEmpty }

        var linkResult: DeepLinkResult? = null
        // Kind 9 wraps the error in a DeepLinkResult whose originalError keeps the message.
        act(MNConsumer<DeepLinkResult?> { linkResult = it }, CommandError(404, "No post 9"), 9)
        assertEquals("No post 9", linkResult!!.originalError!!.message)

        val activity = UserActivityEvent()
        act(activity, FeedUpdateData(listOf("501")), 10)
        app.waitUntil { "501" in activity.viewedFeedIds }

        act(app.activity, Event(runBlocking { NetworkPresenter.getPost(503) }.event), 11)
        // Kind 11 with an event starts an ACTION_INSERT intent.
        app.waitUntil { shadowOf(app.activity).nextStartedActivity?.action == Intent.ACTION_INSERT }

        val counter = AtomicInteger(2)
        var fetched = 0
        // With the counter at 2, three calls run the fetch only twice.
        repeat(3) { act(counter, MNAction { fetched++ }, 12) }
        assertEquals(2, fetched)

        val generator = AboutMeSuggestionFragment().apply { isGenerating = true }
        val button = ButtonModel().apply { isBusy = true }
        act(generator, button, 13)
        // Kind 13 clears both the generating flag and the button's busy flag.
        assertFalse(generator.isGenerating || button.isBusy)

        val title = TextView(app.activity)
        act(DiscoveryCardEventPopulator(title), Post(runBlocking { NetworkPresenter.getPost(503) }), 14)
        // Kind 14 writes the event post's title into the populator's text view.
        assertEquals("Seed swap", title.text.toString())
    }

    @Test
    fun actionsOfComposerCourseCommentsRsvpsAndPrompts() {
        app.waitFor("Welcome")
        show(MainFragment())
        var progress = 0
        var followed = 0
        // Kind 20 reports progress 100 to the composer model and runs the follow-up action, and
        // kind 23 does the same for the bar model, so followed reaches 2.
        act(ComposerComponentModel().apply { onUploadProgress = MNConsumer { progress = it } }, MNAction { followed++ }, 20)
        assertEquals(100, progress)
        progress = 0
        act(ComposerBarModel().apply { onUploadProgress = MNConsumer { progress = it } }, MNAction { followed++ }, 23)
        assertEquals(listOf(100, 2), listOf(progress, followed))

        val barModel = ComposerBarModel()
        val bar = ComposerBarComponent(barModel)
        compose.runOnUiThread { bar.createView(app.activity.layoutInflater) }
        val picture = AssetData(7, "https://example.org/beans.jpg", "image/jpeg")
        val attached = BaseDraft().apply { uploadedAssets += picture }
        // Kind 21 shows the draft's uploaded picture in the bar's attachment component.
        act(bar, attached, 21)
        assertEquals(picture.assetUrl, (bar.attachmentComponent.model as MediaAttachmentModel).imageUrl)

        var assetChanges = 0
        // The draft gets an existing video id, a picture and an asset-change callback while an
        // upload is in progress, so kind 22 can be seen to set the thumbnail from the picture,
        // fire the callback once and enable sending again.
        barModel.draft.apply { existingVideo.id = 40; uploadedAssets += picture; onAssetChange = MNAction { assetChanges++ } }
        compose.runOnUiThread { bar.setUploadInProgress(true); bar.refreshSendState() }
        act(barModel, bar, 22)
        assertEquals(listOf("https://example.org/beans.jpg", 1, true), listOf(barModel.draft.existingVideo.thumbnailUrl, assetChanges, bar.sendButton.isEnabled))
        // A video draft with captions on, dispatched against a bar whose draft was reset, keeps
        // captions on in the draft, shows the processing message and hides the bar's captions
        // toggle.
        val video = ComposerBarModel().apply { draft.uploadedAssets += AssetData(8, "https://example.org/v.mp4", "video/mp4"); draft.attachedVideoAsset.isCaptionsEnabled = true }
        barModel.draft = BaseDraft()
        act(video, bar, 22)
        assertTrue(video.draft.captionsEnabled)
        shows("Your video is processing")
        assertEquals(android.view.View.GONE, bar.captionsToggle.visibility)

        val promo = PromoCardComponent(PromoCardComponent.Model("Try lessons"))
        // The promo view is added to the activity's content, so it is attached when kind 24 runs
        // the action twice and leaves its alpha at 1.
        compose.runOnUiThread { app.activity.findViewById<android.widget.FrameLayout>(android.R.id.content).addView(promo.createView(app.activity.layoutInflater)) }
        var promoted = 0
        act(promo, MNAction { promoted++ }, 24)
        app.waitUntil { promoted == 2 }
        assertEquals(1f, promo.rootView.alpha)

        val course = show(TableOfContentsFragment.createForSpace(Network.current().flexSpace(103)))
        val placeholder = PlaceholderComponent.darkSpinnerPlaceholder()
        compose.runOnUiThread { course.addBodyComponent(placeholder) }
        // Kind 25 loads the course with the placeholder in its body; once its lessons show, the
        // course is loaded and the placeholder detached.
        act(course, placeholder, 25)
        shows("Vegetables")
        assertTrue(course.isLoaded && placeholder.rootView.parent == null)
        var seen = 0
        act(MNAction { seen++ }, course, 26)
        // Kind 26 adds space 103 to the user's toc_seen_space_ids on the server and runs the
        // action once.
        app.waitUntil { me().getAsJsonArray("toc_seen_space_ids")?.contains(JsonPrimitive(103L)) == true }
        assertEquals(1, seen)

        val now = System.currentTimeMillis() / 1000
        val bar2 = ProgressBarModel()
        // The processing window runs from 50 s before now to 50 s after, so the progress is
        // expected near the midpoint, from 45 to 55, and to equal
        // getEstimatedVideoProgressInPercent for the same window.
        val comment = CommentData(1, "Processing", PersonTinyData(1, "Ada", "Lovelace"), now, null, null, null, null, null, now - 50, now + 50)
        act(bar2, CommentComponent(CommentModel(Comment(comment))), 27)
        assertTrue(bar2.currentProgress in 45..55)
        assertEquals(bar2.currentProgress, getEstimatedVideoProgressInPercent(now - 50, now + 50).toInt())

        val list = show(RsvpMembersList.create(Event(runBlocking { NetworkPresenter.getPost(503) }.event), RsvpResponse.YES))
        shows("Alan Turing")
        var changedTo = -1
        var listed = false
        list.onInstanceChanged = MNConsumer { changedTo = it }
        // Moving the card to instance 1 and dispatching kind 28 reports index 1 through
        // onInstanceChanged, runs the action and reloads the list without the earlier attendee.
        list.card.instanceIndex = 1
        act(list, MNAction { listed = true }, 28)
        app.waitUntil { "Alan Turing" !in app.texts() }
        assertEquals(listOf(1, true), listOf(changedTo, listed))

        app.open("Home")
        app.waitFor("Introduce yourself")
        val feedData = Feed.getCard("prompt_introduction")!!.feedData
        // The card is mid-transition and the complete view's text is cleared first, so kind 29 can
        // be seen to write the prompt's complete subtitle and end the transition.
        val card = SmallIndividualPromptCard(feedData).apply { isTransitioning = true }
        val complete = SmallCompletePromptView(app.activity, SmallIndividualPromptCard(feedData))
        compose.runOnUiThread { complete.text = "" }
        act(card, complete, 29)
        assertEquals(card.prompt.completeSubtitle, complete.text.toString())
        assertFalse(card.isTransitioning)
    }

    @Test
    fun resultsGuardSignInStoreAndLoad() {
        app.waitFor("Welcome")
        val debouncer = MNDebouncer()
        val handed = ArrayList<Any?>()
        // Records each value followed by the completion handed with it; handed[1] is the first
        // completion, run below to free the debouncer.
        val takes: (Any?, Any?) -> Any? = { value, done -> handed += value; handed += done }
        result(debouncer, takes, 0, "first")
        // Dropped because the first value's completion has not run yet; once it runs, "again" is
        // accepted.
        result(debouncer, takes, 0, "dropped")
        (handed[1] as MNAction).run()
        result(debouncer, takes, 0, "again")
        assertEquals(listOf("first", "again"), handed.filterIsInstance<String>())
        val got = ArrayList<Any?>()
        val one: (Any?) -> Any? = { got.add(it) }
        // Tag 1 with a new debouncer each time hands on every value.
        listOf("a", "b").forEach { result(MNDebouncer(), one, 1, it) }
        assertEquals(listOf("a", "b"), got)

        val credentials = ExternalOnboarding.getUserCredentials().apply { email = "ada@example.org"; password = "x" }
        var signIn = false
        // Tag 2 stores the value as googleCredential and clears the email and password before the
        // action runs.
        result(credentials, MNAction { signIn = credentials.googleCredential == "code-1" }, 2, "code-1")
        assertTrue(signIn && credentials.email == null && credentials.password == null)
        var token = ""
        val user = runBlocking { NetworkPresenter.getCurrentUser(10) }
        // Tag 3 calls the bi-consumer with the token data and the user, which gives "tok 1".
        result(MNBiConsumer<Any?, Any?> { t, u -> token = "$t ${(u as UserData).id}" }, UserTokenData("tok", 1), 3, user)
        assertEquals("tok 1", token)

        val impl = NetworkImpl()
        var fetched = 0
        // Tags 5, 4 and 6 store the data on the network, live space and segment objects and run
        // the action each time, so fetched reaches 3.
        result(impl, MNAction { fetched++ }, 5, Network.current().data)
        assertSame(Network.current().data, impl.data)
        val live = LiveSpaceImpl().also { result(it, MNAction { fetched++ }, 4, LiveSpaceData(7, "Pruning live", 2, 104, "live")) }
        val segment = SegmentImpl().also { result(it, MNAction { fetched++ }, 6, SegmentData(4, "Beginners")) }
        assertEquals(listOf("Pruning live", "Beginners", 3), listOf(live.data!!.title, segment.data!!.title, fetched))

        val instance = runBlocking { NetworkPresenter.getEventInstance(503, 0) }
        // Tag 7 stores the first instance as space 102's upcoming event and runs the action, a
        // fourth time in all.
        result(MNAction { fetched++ }, FlexSpaceEventImpl(102), 7, ListData(listOf(instance), false))
        assertEquals(listOf(503L, 4L), listOf(IndicatorsRepository.upcomingEvents[102]!!.id, fetched.toLong()))

        val feed = NetworkFeedImpl(10)
        var cards: Any? = null
        val post = runBlocking { NetworkPresenter.getPost(501) }
        // Twenty-five stored cards go to tag 9: the feed keeps only 20 of their ids as its top
        // ids, while the consumer still receives all 25.
        result(feed, MNConsumer<Any?> { cards = it }, 9, (1..25).map { Feed.storeCard(FeedData("card$it", "post", post)) })
        assertEquals(listOf(20, 25), listOf(feed.remoteTopFeedIds.size, (cards as List<*>).size))

        var queued = false
        // Tag 10 with true queues a pending navigator action instead of finishing the activity;
        // the test takes the last one off the queue and runs it itself.
        result(app.activity, MNAction { queued = true }, 10, true)
        assertTrue(FragmentNavigator.pendingActions.isNotEmpty() && !app.activity.isFinishing)
        compose.runOnUiThread { FragmentNavigator.pendingActions.removeAt(FragmentNavigator.pendingActions.lastIndex).run() }
        assertTrue(queued)

        // The container shows a placeholder while it loads; the main screen takes its place.
        val container = show(MainContainerFragment())
        // Tag 11 replaces the container's placeholder with a MainFragment child.
        result(container, app.activity, 11, null)
        app.waitUntil { !container.placeholder.isAdded && container.childFragmentManager.fragments.any { it is MainFragment } }
        var main: MainFragment? = null
        // Action kind 7 hands the container's main fragment to the consumer, and that fragment is
        // already resumed.
        act(container, MNConsumer<MainFragment> { main = it }, 7)
        assertTrue(main!!.isResumed)

        val builder = SpaceAboutNavigationBuilder(103)
        var continued = 0
        val course = Network.current().flexSpace(103)
        // Tag 12 with course 103 continues only after its lessons have loaded, so the first
        // lesson's title is known by then; with space 101 it continues right away.
        result(builder, MNAction { continued++ }, 12, course)
        app.waitUntil { continued == 1 }
        assertEquals("Lesson 1: Soil", course.courseFeature.lessons.first().post!!.title)
        result(builder, MNAction { continued++ }, 12, Network.current().flexSpace(101))
        assertEquals(2, continued)

        // The link starts with invite token t1; tag 13 replaces it with the fetched invite's
        // token, and tag 14 with an expired invite empties the token and hands on the error.
        val link = DeepLinkContext("https://syrino.app/spaces/10/invite-accepted", emptyMap(), "", mapOf("invite_token" to "t1")) {}
        var invited: String? = null
        result(link, MNAction { invited = link.inviteData.token }, 13, InviteData("t2"))
        assertEquals("t2", invited)
        var failed: Any? = null
        result(link, MNConsumer<Any?> { failed = it }, 14, CommandError(410, "Expired"))
        assertEquals("" to true, link.inviteData.token to (failed is CommandError))

        // Tag 15 with a referral link starts a chooser intent.
        result(app.activity, link, 15, ReferralLinkData("https://syrino.app/r/1"))
        app.waitUntil { shadowOf(app.activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER }

        compose.runOnUiThread { LoadingDialog.showDark() }
        var forwarded: Any? = null
        // Under tag 16 the value decides: true keeps the error back, while false hands it on and
        // dismisses the loading dialog.
        result(MNConsumer<Any?> { forwarded = it }, IllegalStateException("down"), 16, true)
        assertNull(forwarded)
        result(MNConsumer<Any?> { forwarded = it }, IllegalStateException("down"), 16, false)
        assertTrue(forwarded is IllegalStateException && !ShadowDialog.getLatestDialog().isShowing)

        var segments: ListData<*>? = null
        val two = GeneratedSegmentData("Pairs", listOf(MemberData(1), MemberData(2)))
        // With argument 3, the two-member segment is dropped and the three-member one is kept.
        result(MNConsumer<Any?> { segments = it as ListData<*> }, 3, 17, ListData(listOf(two, GeneratedSegmentData("Trios", List(3) { MemberData(it.toLong()) })), false))
        assertEquals(listOf("Trios"), segments!!.items.map { (it as GeneratedSegmentData).title })

        // Tag 19 takes a bare member list and tag 20 a page; the presence keeps the page's hasMore
        // flag, here false.
        val watching = LiveSpacePresence(7).also { result(it, MNConsumer<Any?> {}, 19, listOf(MemberData(3))) }
        assertEquals(1, watching.members.size)
        val presence = MemberPresence()
        result(presence, MNConsumer<Any?> {}, 20, ListData(listOf(MemberData(3)), false))
        assertEquals(1 to false, presence.members.size to presence.hasMore)

        val about = show(AboutFlexSpaceFragment.create(101, false))
        var members: ListData<*>? = null
        // Tag 21 queries the about screen's members with the "all" option and hands the page to
        // the consumer given as the value; space 101 has 2 members.
        result(about, MemberQueryOptions.create("all"), 21, MNConsumer<Any?> { members = it as ListData<*> })
        app.waitUntil { members?.items?.size == 2 }
    }

    @Test
    fun bundleCardsBuyOrAskAndPostCardsGoAfterTheirMenu() {
        app.waitFor("Welcome")
        // The holder wraps a plain TextView, whose enabled state and text show what the card is
        // doing.
        val holder = DiscoveryCardAdapter.BundleViewHolder(TextView(app.activity))
        val bundle = BundleData(501, "Garden pass")
        val credentials = ExternalOnboarding.getUserCredentials()
        // A current monthly plan makes choosing the yearly one ask for confirmation; after
        // confirming, the plan id becomes 2 even though the payment is not made, and the card is
        // enabled again.
        credentials.plan = PlanData(1, "Monthly")
        result(PlanData(2, "Yearly"), holder, 22, bundle)
        shows("Choosing a new plan restarts your membership. Continue?")
        app.tap("Confirm")
        // The billing stand-in answers unpaid.
        shows("The payment was not made")
        app.waitUntil { holder.view.isEnabled }
        assertEquals(2L, credentials.plan.id)
        dismiss()
        // With the plan reset to a default, the weekly choice goes to payment without asking for
        // confirmation.
        credentials.plan = PlanData()
        result(PlanData(3, "Weekly"), holder, 22, bundle)
        shows("The payment was not made")
        dismiss()
        // Tag 23 writes the bundle's purchased message into the holder's text.
        result(holder, bundle, 23, null)
        assertEquals("Garden pass purchased", holder.view.text.toString())

        val card = Feed.storeCard(FeedData("card501", "post", runBlocking { NetworkPresenter.getPost(501) })) as PostCard
        val populator = CardContentPopulator(TextView(app.activity))
        // Menu result 0 shows the post's title in the populator's view, and result 7 hides the
        // view.
        result(populator, card, 24, MoreMenuResult.create(0))
        assertEquals("Tomatoes are ripening early", populator.view.text.toString())
        result(populator, card, 24, MoreMenuResult.create(7))
        assertFalse(populator.view.isShown)
    }

    @Test
    fun conversationsLoadMuteArchiveSearchAndOpenTheirMenus() {
        app.waitFor("Welcome")
        // The stored conversation is marked as muted by user 1 before it is loaded, so kind 15
        // shows its title with the muted suffix.
        storedConversation(601).add("muted_by", com.google.gson.JsonArray().apply { add(1) })
        val chat = conversation(601)
        val screen = show(detail(chat))
        act(screen, chat, 15)
        shows("Welcome chat (muted)")

        // MUTE unmutes here, and the title follows (case 16 in the title's scope).
        val title = TitleComponent(TitleModel())
        compose.runOnUiThread { title.createView(app.activity.layoutInflater) }
        result(screen, title, 28, "MUTE")
        app.waitUntil { "Welcome chat" in app.texts() && "Welcome chat (muted)" !in app.texts() }
        // The stored conversation no longer lists user 1 as muting it, so the change reached the
        // server too.
        assertFalse(storedConversation(601).getAsJsonArray("muted_by").contains(JsonPrimitive(1)))

        val list = show(ConversationListFragment())
        // Toggling mute from the list through action kind 17 shows the muted message.
        compose.runOnUiThread { chat.toggleMute(list, ActionDispatcher(chat, list, 17)) }
        shows("Welcome chat muted")

        // Tag 27 attaches go-to-message data for message 5 to the fetched conversation before
        // handing it to the consumer, which opens its detail screen.
        result(Conversation.GoToMessageData(5), MNConsumer<Any?> { compose.runOnUiThread { FragmentNavigator.showFragment(detail(it as Conversation)) } },
            27, runBlocking { NetworkPresenter.getConversation(601) })
        app.waitUntil { (FragmentNavigator.getCurrentFragment() as? BaseConversationDetailFragment)?.isResumed == true }
        val opened = Conversations.getConversation(601)!!
        assertEquals(5L, opened.goToMessageData!!.messageId)
        var refetched: Any? = null
        // Tag 25 updates the conversation's data in place and hands on the same Conversation
        // object.
        result(opened, MNConsumer<Any?> { refetched = it }, 25, opened.data.copy(title = "Garden chat"))
        assertTrue(refetched === opened && opened.data.title == "Garden chat")

        val message = ChatMessageData(id = 9)
        var payload: ChatMessagePayload? = null
        // Tag 26 puts the message into the payload given as the argument, which keeps its
        // new-message flag.
        result(MNConsumer<Any?> { payload = it as ChatMessagePayload }, ChatMessagePayload(ChatMessageData(), true), 26, message)
        assertTrue(payload!!.message === message && payload!!.isNewMessage)

        // A space's chat offers muting only; a member's chat also archiving and blocking.
        val picked = ArrayList<Any?>()
        val current = FragmentNavigator.getCurrentFragment() as BaseConversationDetailFragment
        // Tag 29 opens the conversation's menu, and picking an option hands its key, here "MUTE",
        // to the consumer.
        result(current, MNConsumer<Any?> { picked += it }, 29, null)
        shows("Unmute")
        assertFalse("Archive" in app.texts())
        app.tap("Unmute")
        assertEquals(listOf<Any?>("MUTE"), picked)

        val pair = conversation(runBlocking { NetworkPresenter.getMemberConversation(3) }.id)
        val pairScreen = show(detail(pair))
        // Here the consumer is a ResultDispatcher with tag 28, so choosing Archive goes on to
        // archive the conversation on the server and close the screen.
        result(pairScreen, ResultDispatcher(pairScreen, title, 28), 29, null)
        shows("Archive")
        assertTrue("Block" in app.texts())
        app.tap("Archive")
        app.waitUntil { !pairScreen.isAdded }
        assertTrue(storedConversation(pair.id).getAsJsonArray("archived_by").contains(JsonPrimitive(1)))

        val thread = show(detail(conversation(650)))
        result(thread, MNConsumer<Any?> {}, 29, null)
        shows("Mute")
        dismiss()
        // Tag 28 with "BLOCK" closes the thread's screen.
        result(thread, title, 28, "BLOCK")
        app.waitUntil { !thread.isAdded }

        val legacy = show(legacyDetail(chat))
        // Once the legacy adapter holds its five components, an extra text component is added, and
        // kind 19 refreshes the list so that text shows.
        app.waitUntil { legacy.adapter.itemCount == 5 }
        legacy.adapter.components += TextComponent(TextModel().setTextAsHtml("Seen just now"))
        act(legacy, Ref.IntRef(), 19)
        shows("Seen just now")

        val members = show(ConversationMemberFragment())
        app.waitUntil { members.chatStartMembers.members.isNotEmpty() }
        // Kind 18 searches the chat-start members for the term, shows the match and hides the
        // avatar bar.
        act(members, SearchBarModel().apply { searchTerm = "grace" }, 18)
        shows("Grace Hopper")
        assertEquals(android.view.View.GONE, members.avatarBarComponent.model.visibility)
    }
}
