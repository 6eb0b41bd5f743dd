/*
 * Runs ActionDispatcher on the UI thread with many kinds of target and an integer kind, then
 * checks what each case visibly does. That covers the screen that opens, a field's focus and text,
 * the activity started, the dialog dismissed, the draft stored or the deferred completed. Most
 * tests first wait for the main screen, build a target, dispatch it through run, and wait for the
 * fragment, view or server data it should change. The fake server's first user is read and edited
 * through me, and sessions 10 and 20 are removed after every test.
 */
package com.syrino.android

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.actions.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.edit.EditModel
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.detail.components.PostPreviewCardComponent
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptModel
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerModel
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.CompletableDeferred
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import okio.ForwardingSink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The 5000 dp tall screen gives lists room to lay out many rows at once, so texts further down can
 * be found without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class ActionDispatcherTest : AppTest() {
    /**
     * The tests reach networks 10 and 20 through links and the switcher. Removing both sessions
     * keeps one test's network state out of the next.
     */
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    /**
     * runOnUiThread returns only after the dispatcher has run, so synchronous effects can be
     * asserted on the next line. Effects that are posted for later are awaited with waitUntil or
     * waitFor.
     */
    private fun run(target: Any, kind: Int) = compose.runOnUiThread { ActionDispatcher(target, kind).run() }

    private fun show(fragment: Fragment) = compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }

    /**
     * The fake server's first user as JSON. Adding a property changes what the next refresh
     * returns, and reading one shows what the app saved.
     */
    private fun me() = server.server.data.getAsJsonArray("users")[0].asJsonObject

    /**
     * Each call takes the next started activity off the shadow's queue, so two calls never see the
     * same start. It returns null when nothing was started.
     */
    private fun started(): String? = shadowOf(app.activity).nextStartedActivity?.dataString

    @Test
    fun aLaunchLinkOrANotificationsLinkOpensItsScreenUnlessItIsAReferralOrTheAppsOwn() {
        app.waitFor("Welcome")
        // Runs the intent as kind 6 and hands it back, so the test can see which parts the
        // dispatcher used up.
        fun handled(intent: Intent) = intent.also { run(it, 6) }
        // A notification's link goes first and is used up.
        val notification = handled(Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.app/spaces/10/spaces/102")).putExtra("link", "https://syrino.app/spaces/10/about"))
        // The link extra wins over the intent's data, so network 10's about page opens instead of
        // the sub-space page.
        app.waitUntil { current() is AboutFlexSpaceFragment }
        // Only the extra is consumed; the intent's data is left as it was.
        assertFalse(notification.hasExtra("link"))
        assertEquals("https://syrino.app/spaces/10/spaces/102", notification.dataString)
        // A referral link and a link that the app sent itself are left alone.
        val referral = handled(Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.app/spaces/10/posts/501?link_click_id=7")))
        // A link_click_id query marks a referral, and the app's own package marks a link the app
        // sent itself. Neither changes the screen or loses its data.
        val own = handled(Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.app/spaces/10/posts/501")).setPackage(app.activity.packageName))
        assertTrue(current() is AboutFlexSpaceFragment)
        assertEquals(listOf(true, true), listOf(referral, own).map { it.data != null })
        // With no extra, no referral query and no package, the intent's data opens the post and is
        // then cleared to null.
        val launch = handled(Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.app/spaces/10/posts/501")))
        app.waitUntil { current() is PostDetailFragment }
        assertNull(launch.data)
    }

    @Test
    fun fieldsFocusBarsCollapseOrClearAndScreensOpenAndRedraw() {
        app.waitFor("Welcome")
        // Counts calls of the field's click handler. Kind 0 makes this call whether or not the
        // field is enabled.
        var tapped = 0
        val field = EditComponent(EditModel().setOnClickHandler { tapped++ })
        val bar = SearchBarComponent(SearchBarModel())
        val root = FrameLayout(app.activity)
        // Both views go into the activity's content so that the field can actually take focus.
        compose.runOnUiThread {
            listOf(field, bar).forEach { root.addView(it.createView(app.activity.layoutInflater, root)) }
            app.activity.findViewById<FrameLayout>(android.R.id.content).addView(root)
        }
        // Kind 0 on an enabled field gives it focus.
        run(field, 0)
        assertTrue(field.rootView.hasFocus())
        // Once the field is disabled and redrawn through markDirty, kind 0 no longer focuses it.
        // Its handler still runs, which brings the count to 2.
        compose.runOnUiThread { field.rootView.clearFocus(); field.model.isEnabled = false; field.model.markDirty() }
        run(field, 0)
        assertFalse(field.rootView.hasFocus())
        assertEquals(2, tapped)

        // On an expanded bar, kind 1 collapses it and keeps the text. Only on a collapsed bar does
        // it clear the text.
        compose.runOnUiThread { (bar.rootView as EditText).setText("tomato"); bar.isExpanded = true }
        run(bar, 1)
        assertFalse(bar.isExpanded)
        assertEquals("tomato", (bar.rootView as EditText).text.toString())
        run(bar, 1)
        assertEquals("", (bar.rootView as EditText).text.toString())

        val dialog = DialogFragment()
        // Kind 2 shows the dialog fragment, but adding it happens later, so the test waits for
        // isAdded.
        run(dialog, 2)
        app.waitUntil { dialog.isAdded }

        val main = MainFragment()
        show(main)
        app.waitUntil { main.isResumed }
        val greeting = TextModel().setTextAsHtml("Hello")
        // The text component is added while its model reads Hello, and the model is changed
        // afterwards. Kind 3 on the main fragment makes the new text appear on screen.
        compose.runOnUiThread { main.rootComponent().addChild(TextComponent(greeting)) }
        greeting.setTextAsHtml("Welcome back")
        run(main, 3)
        app.waitFor("Welcome back")

        var resumed = 0
        // A dark loading dialog is shown beforehand so the test can see kind 5 dismiss it.
        compose.runOnUiThread { LoadingDialog.showDark() }
        // Kind 5 on a navigation builder runs its after-resume action exactly once. Because the
        // builder asked for the loading dialog while waiting, it also closes that dialog.
        run(NavigationBuilder().apply { sActionAfterFragmentResumed = MNAction { resumed++ }; sShowLoadingDialogWhileWaiting = true }, 5)
        assertEquals(1, resumed)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        val about = AboutFlexSpaceFragment.create(102, false)
        show(about)
        app.waitUntil { about.isResumed }
        val body = (about.requireView() as android.view.ViewGroup)
        val before = app.allViews(body).size
        // Kind 10 on the about page adds views to its body, so the count of views is compared
        // before and after.
        run(about, 10)
        assertTrue(app.allViews(body).size > before)
    }

    @Test
    fun theGreetingPassSupportAndReportLinksOpenAndTheSinkStopsFlushing() {
        app.waitFor("Welcome")
        // The greeting URL's path leads to no screen the app opens, so following it ends in the
        // could-not-be-opened message.
        me().addProperty("greeting_popup_url", "https://syrino.app/spaces/10/nowhere/1")
        // The refresh fetches the edited user; the two empty lambdas ignore success and failure.
        compose.runOnUiThread { User.current().refresh(app.activity, {}, {}) }
        app.waitUntil { User.current().greetingPopupUrl != null }
        // Kind 4 on the current user opens its greeting URL.
        run(User.current(), 4)
        app.waitFor("This link could not be opened.")
        compose.runOnUiThread { ShadowDialog.getLatestDialog().dismiss() }

        // Kind 9 starts an activity for the pass URL, which started reads back.
        run(EventPassData("https://example.org/pass/9"), 9)
        assertEquals("https://example.org/pass/9", started())

        // The first use registers the user with the messenger and opens it; with the messenger off, the report page opens.
        run(app.activity, 8)
        // Kind 8 registers the user with the messenger as id 1, presents the messenger and marks
        // the user as having used it.
        assertEquals("1", Intercom.client().userId)
        assertTrue(Intercom.client().isPresented)
        assertTrue(User.current().usedIntercom)
        // With the messenger turned off, kind 8 starts the report-a-problem page instead.
        IntercomUtil.isEnabled = false
        run(app.activity, 8)
        assertEquals("https://syrino.app/report-problem", started())
        // The flag is shared static state, so it is turned back on before later tests run.
        IntercomUtil.isEnabled = true

        var flushes = 0
        val progress = ArrayList<Long>()
        val body = ProgressRequestBody("seeds".toRequestBody()) { written, _ -> progress += written }
        val out = Buffer()
        // The delegate only counts flush calls; writes still go into out.
        val sink = body.CountingSink(object : ForwardingSink(out) {
            override fun flush() { flushes++ }
        })
        // Writing 5 bytes reports 5 as the latest written count.
        sink.write(Buffer().writeUtf8("seeds"), 5)
        // Kind 7 on the counting sink leaves the delegate unflushed, and flushes is still 0 after
        // close.
        run(sink, 7)
        sink.close()
        assertEquals(0, flushes)
        assertEquals(5L, progress.last())
    }

    @Test
    fun membersSpacesDraftsAndPreviewsReachTheirScreensAndStores() {
        app.waitFor("Welcome")
        val members = ConversationMemberFragment()
        show(members)
        // Reading avatarBar throws until the fragment has set it, so the test waits until a read
        // succeeds.
        app.waitUntil { runCatching { members.avatarBar }.isSuccess }
        app.waitFor("Ada", "Lovelace")
        // A search hides the bar; the members' case shows it again.
        compose.runOnUiThread { members.avatarBar.model.toggleGone(true) }
        // toggleGone(true) hides the bar the way a search would.
        assertEquals(View.GONE, members.avatarBar.rootView.visibility)
        // Kind 11 on the members screen makes the bar visible again. This happens later on the UI
        // thread, so the test waits for it.
        run(members, 11)
        app.waitUntil { members.avatarBar.rootView.visibility == View.VISIBLE }

        val creation = GlobalCreationFragment()
        show(creation)
        app.waitUntil { creation.isResumed }
        // Kind 13 on the creation screen lists the spaces and shows its search bar.
        run(creation, 13)
        app.waitFor("Garden Club")
        assertTrue(creation.searchBarDelegate.value.rootView.isShown)

        // Kind 14 on tag 101 opens the ready-to-go live screen.
        run(Tag(101), 14)
        app.waitUntil { current() is ReadyToGoFragment }

        val draft = DraftQuickPost("Seeds to swap", listOf(7))
        // Kind 18 stores the draft as JSON under the draft-post key, with its group ids written as
        // michelin_star_content_group_ids.
        run(draft, 18)
        assertEquals("""{"text":"Seeds to swap","michelin_star_content_group_ids":[7]}""", SharedPrefUtil.getString(SharedPrefsConfig.getDraftPostKey(true)))

        val done = CompletableDeferred<SimpleResult<Boolean>>()
        // Kind 19 completes the deferred with a Success holding true, and runBlocking waits for
        // that result.
        run(done, 19)
        assertTrue((kotlinx.coroutines.runBlocking { done.await() } as SimpleResult.Success).data)

        val post = com.google.gson.Gson().fromJson("""{"id": 501, "type": "quick_post", "title": "Tomatoes are ripening early"}""", PostData::class.java)
        val preview = PostPreviewCardComponent(PostPreviewCardComponent.Model(post)).also { compose.runOnUiThread { it.createView(app.activity.layoutInflater, FrameLayout(app.activity)) } }
        // Clicking the preview card opens the post detail screen for post 501.
        compose.runOnUiThread { preview.rootView.performClick() }
        app.waitUntil { current() is PostDetailFragment }

        val intercepts = ArrayList<Boolean>()
        // Kinds 23 and 24 each hand true to their model's handler, so two trues are collected.
        run(AdvertisementPromptComponent(AdvertisementPromptModel("Seed sale") { intercepts += it }), 23)
        run(ProfilePromptSetContainerComponent(ProfilePromptSetContainerModel { intercepts += it }), 24)
        assertEquals(listOf(true, true), intercepts)

        // With the camera permission granted, kind 25 shows the granted message.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA)
        run(app.activity, 25)
        app.waitFor("Permission granted")
    }

    @Test
    fun theRsvpMenuShowsAnotherAnswersMembersAndTheSwitcherSwitchesNetworks() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        // Post 504 is an event card in the feed, and its event is what the RSVP members screen is
        // built from.
        val event = (Feed.getPostCard(504) as EventCard).event
        val answers = RsvpMembersFragment.create(event)
        show(answers)
        app.waitFor("Ada Lovelace", "Grace Hopper")
        // Kind 22 opens the answer menu, and choosing Not going swaps the child list to the NO
        // answers.
        run(answers, 22)
        app.tap("Not going")
        app.waitUntil { (answers.currentChildFragment as? RsvpMembersList)?.rsvpType == RsvpResponse.NO }

        val switcher = SwitcherPageFragment()
        show(switcher)
        // Tapping another network in the switcher moves to network 20. The wait also covers the
        // switch finishing.
        app.tap("Chess Circle")
        app.waitUntil { Network.current().id == 20L && !switcher.isSwitching }
    }

    @Test
    fun promptsOpenTheBioScreenSaveItOrLeaveTheFeed() {
        app.open("Home")
        app.waitFor("Introduce yourself")
        val prompt = Feed.getCard("prompt_introduction")!!
        // Kind 99 on the small bio prompt opens the mini bio screen.
        run(SmallBioPromptCard(prompt.feedData), 99)
        app.waitUntil { current() is AddMiniBioFragment }
        app.back()
        // Kind 28 with prompt data opens the same kind of screen, showing the data's title.
        run(PromptData("Tell us about you", false, "Thanks!", null, "Add a bio", null), 28)
        app.waitFor("Tell us about you")
        // The last EditText on screen is the bio field.
        compose.runOnUiThread { app.views<EditText>().last().setText("Grows beans") }
        app.tap("Save")
        // The save is checked on the fake server, whose user must now hold the new mini_bio.
        app.waitUntil { me()["mini_bio"]?.asString == "Grows beans" }

        app.waitUntil { current() !is AddMiniBioFragment }
        val complete = SmallCompletePromptView(app.activity, SmallIndividualPromptCard(prompt.feedData))
        // Clicking the completed prompt view removes the introduction card from the feed.
        compose.runOnUiThread { complete.performClick() }
        app.waitUntil { "Introduce yourself" !in app.texts() }
    }
}
