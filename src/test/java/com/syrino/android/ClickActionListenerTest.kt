/*
 * Checks what a tap does across feed, invite, search and shared components. Some are driven by
 * building a ClickActionListener for a target and an action id and firing it, others by clicking
 * the component's own inflated view. Results are read from screen texts, the current fragment and
 * handler counters. Robolectric shadows of the clipboard, download manager and started activities
 * are checked too, as is the test server's data. The app harness comes from AppTest, and sessions
 * 10 and 20 are removed after every test.
 */
package com.syrino.android

import android.app.DownloadManager
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ui.actions2.ClickActionListener
import com.google.gson.Gson
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.live.data.LiveSpaceData
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.features.search.models.SearchResultEventData
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.features.search.models.TagTypeData
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.HtmlBlocksModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.recycler.MNRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickActionListenerTest : AppTest() {
    /**
     * Runs after each test, so a network switch such as the one to 20 below does not carry into
     * later tests.
     */
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    /**
     * Builds a new listener on each call and fires it once on the UI thread, passing the window's
     * decor view to onClick.
     */
    private fun click(target: Any, actionId: Int) = compose.runOnUiThread { ClickActionListener(target, actionId).onClick(app.activity.window.decorView) }

    /**
     * Runs the view's own click listener on the UI thread.
     */
    private fun tap(view: View) = compose.runOnUiThread { view.performClick() }

    /**
     * Inflates the component's view on the UI thread under a new FrameLayout that is never
     * attached, so rootView exists before it is tapped. Returns the same component for chaining.
     */
    private fun <C : BaseComponent<*, *>> shown(component: C): C = component.also {
        compose.runOnUiThread { it.createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
    }

    /**
     * The display name is first and last joined by a space, and the two fields after it are left
     * null.
     */
    private fun member(id: Long, first: String, last: String) = MemberData(id, "$first $last", null, null, first, last)

    @Test
    fun aPromptCardLeavesTheFeedOrOpensTheProfile() {
        app.open("Home")
        app.waitFor("Introduce yourself")
        // The wait above makes sure the large introduction prompt is in the feed. Action 0 on it
        // then removes it from the feed.
        val prompt = Feed.getCard("prompt_introduction") as LargeIndividualPromptCard
        click(prompt, 0)
        app.waitUntil { "Introduce yourself" !in app.texts() }
        // A small prompt card made from the same feed data takes action 1, which opens the
        // profile.
        click(SmallIndividualPromptCard(prompt.feedData), 1)
        app.waitUntil { current() is LegacyProfileFragment }
    }

    @Test
    fun componentsToggleTheirAccordionHandOnTheirTapsCopyAndDownload() {
        app.waitFor("Welcome")
        val course = shown(CourseProgressCardComponent(CourseProgressCardComponent.Model("2 of 5 lessons", "Next: Soil")))
        // Child 1 of the card's root is the part each tap on the root hides or shows.
        val details = (course.rootView as ViewGroup).getChildAt(1)
        assertEquals(View.GONE, details.visibility)
        tap(course.rootView)
        assertEquals(View.VISIBLE, details.visibility)
        tap(course.rootView)
        assertEquals(View.GONE, details.visibility)

        val tags = ArrayList<String>()
        // The handler gets the model's "seeds" with a leading "#" added.
        tap(shown(HashtagListItemComponent(HashtagListItemComponent.Model("seeds", MNConsumer { tags += it }))).rootView)
        assertEquals(listOf("#seeds"), tags)

        val invited = ArrayList<Any>()
        val card = shown(AmbassadorCardComponent(TextModel().setTextAsHtml("Invite your friends")).apply { inviteClickHandler = MNConsumer { invited += it } })
        tap(card.rootView)
        // The invite handler receives the card itself, and the tap also opens the invite screen.
        assertEquals(listOf<Any>(card), invited)
        app.waitUntil { current() is InviteFragment }

        var copied = 0
        // The tap copies the model's text to the system clipboard, runs the action once and shows
        // the style's copied message.
        tap(shown(ClipboardFieldComponent(ClipboardFieldComponent.Model("https://syrino.app/invite/1", ClipboardFieldComponent.Style(R.string.copied),
            MNAction { copied++ }))).rootView)
        assertEquals(1, copied)
        assertEquals("https://syrino.app/invite/1", app.activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        app.waitFor("Copied")

        val video = VideoDialog()
        compose.runOnUiThread { FragmentNavigator.showDialog(video) }
        app.waitUntil { video.isAdded }
        // Action 10 on a shown video dialog dismisses it, so isAdded turns false.
        click(video, 10)
        app.waitUntil { !video.isAdded }

        // Action 11 on an asset queues a download. The shadowed download manager records it, and
        // request 0 must carry the asset's URL.
        click(AssetData(assetUrl = "https://example.org/plot-plan.pdf", name = "plot-plan.pdf"), 11)
        val downloads = shadowOf(app.activity.getSystemService(DownloadManager::class.java))
        assertEquals("https://example.org/plot-plan.pdf", shadowOf(downloads.getRequest(0)).uri.toString())

        var tooltips = 0
        val box = shown(CheckBoxComponent(CheckBoxModel().setTooltipClickListener { tooltips++ }))
        // Child 1 of the check box row is the part whose tap runs the tooltip listener.
        tap((box.rootView as ViewGroup).getChildAt(1))
        assertEquals(1, tooltips)

        // A GIF takes taps only once it has loaded.
        var picked = 0
        val gif = shown(GifPickerItemComponent(GifPickerItemModel("https://example.org/wave.gif").setOnClickHandler { picked++ }))
        tap(gif.rootView)
        assertEquals(0, picked)
        // Marks the GIF loaded on the model directly, with no image fetched.
        gif.model.isGifLoaded = true
        tap(gif.rootView)
        assertEquals(1, picked)

        // Any other action is a see-more tap on HTML blocks.
        val more = ArrayList<Any>()
        val blocks = HtmlBlocksComponent(HtmlBlocksModel()).setOnMoreClickListener(MNConsumer { more += it })
        // The see-more handler receives the blocks component itself.
        click(blocks, 99)
        assertEquals(listOf<Any>(blocks), more)
    }

    @Test
    fun anEventIsAnsweredALiveSpaceJoinedAndASavedNetworkEntered() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        // Post 503 in the seeded feed is an event card, and its event feeds the info composite.
        val event = (Feed.getPostCard(503) as EventCard).event
        val info = shown(EventInfoComposite(EventInfoComposite.Model(event)))
        tap(info.rootView)
        // The info's tap answers with no answer, which the server keeps as not going; the info shows the new answer.
        app.waitUntil { (info.rootView as android.widget.TextView).text == "Not going" }

        // With no live space the tap starts no activity. Reading nextStartedActivity also takes
        // the recorded intent, so the later check sees only the second tap.
        tap(shown(SpaceHeaderComponent(SpaceHeaderComponent.Model("Vegetables", null))).rootView)
        assertNull(shadowOf(app.activity).nextStartedActivity)
        val live = LiveSpace(LiveSpaceData(77, "Harvest live", 2, 103, "live"))
        // With a live space attached, the same header tap starts the live broadcast activity.
        tap(shown(SpaceHeaderComponent(SpaceHeaderComponent.Model("Vegetables", live))).rootView)
        assertEquals(LiveBroadcastActivity::class.java.name, shadowOf(app.activity).nextStartedActivity.component!!.className)

        // Tapping a saved network's row makes network 20 the current one.
        tap(shown(ExternalNetworkListItemComponent(ExternalNetworkListItemComponent.Model("Chess Club", 20))).rootView)
        app.waitUntil { Network.current().id == 20L }
    }

    @Test
    fun searchResultsOfPagesAndEventsOpenTheirSpaceOrPost() {
        app.waitFor("Welcome")
        // Only the fields in the JSON are set, and the same post backs both page results.
        val page = Gson().fromJson("""{"id": 505, "type": "event_page", "title": "Harvest fair", "space_id": 103, "creator": {"id": 3}}""", PostData::class.java)
        // Action 19 on an event page result opens a space screen. It is kept so the next wait can
        // tell a new screen from it.
        click(SearchResultEventPageComponent(SearchResultArticleModel(TagTypeData("Event page"), page) {}).also(::shown), 19)
        app.waitUntil { current() is FlexSpaceFragment }
        val eventPageSpace = current()
        click(SearchResultSpacePageComponent(SearchResultArticleModel(TagTypeData("Space page"), page) {}).also(::shown), 24)
        // The identity check requires action 24 on a space page result to open a second space
        // screen, not leave the first one showing.
        app.waitUntil { current() is FlexSpaceFragment && current() !== eventPageSpace }
        val event = Gson().fromJson("""{"id": 503, "instance_index": 0, "title": "Seed swap", "starts_at": 1900000000}""", SearchResultEventData::class.java)
        // Action 18 on an event result opens the post screen, which then loads the post's text
        // from the test server.
        click(SearchResultEventComponent(SearchResultEventModel(TagTypeData("Event"), event) {}), 18)
        app.waitUntil { current() is PostDetailFragment }
        app.waitFor("Bring seeds to share. #seeds #swap")
    }

    @Test
    fun theAvatarBarNamesItsMembersPagesByItsWidthAndHandsOnTaps() {
        app.waitFor("Welcome")
        // Nine members with ids 1 to 9, named First1 Last1 through First9 Last9.
        val members = (1L..9L).map { member(it, "First$it", "Last$it") }
        val tapped = ArrayList<Avatar>()
        var seeMore = 0
        val model = AvatarBarModel(LegacySimpleIndexablePageableModel(members.map { Avatar.createForPerson(it) })).apply {
            showSeeMore = true
            showFullName = true
            onAvatarClick = MNConsumer { tapped += it }
            onSeeMoreClick = MNAction { seeMore++ }
        }
        val bar = AvatarBarComponent(model)
        // Added to the activity's content view so the recycler is laid out with a real width,
        // which the arrow paging below depends on.
        compose.runOnUiThread { app.activity.findViewById<FrameLayout>(android.R.id.content).addView(bar.createView(app.activity.layoutInflater)) }
        val recycler = bar.getBinding().recycler
        app.waitUntil { recycler.childCount > 0 }
        // Nine avatars and the see-more row.
        assertEquals(10, recycler.adapter!!.itemCount)
        assertTrue(app.texts().containsAll(listOf("First1", "Last1")))
        // Tapping the first row's avatar hands that member's avatar to the click handler.
        tap(recycler.getChildAt(0).findViewById(R.id.avatar))
        assertEquals("First1", tapped.single().person.firstName)
        // Position 9, the tenth item, is the see-more row; it is scrolled into view so its holder
        // exists.
        compose.runOnUiThread { recycler.scrollToPosition(9) }
        app.waitUntil { recycler.findViewHolderForAdapterPosition(9) != null }
        val last = recycler.findViewHolderForAdapterPosition(9)!!.itemView
        // Only the see-more row shows its icon.
        assertEquals(View.GONE, recycler.getChildAt(0).findViewById<View>(R.id.see_more_icon).visibility)
        tap(last.findViewById(R.id.see_more_icon))
        assertEquals(1, seeMore)
        // The see-more tap adds nothing to the avatar taps, which stay at the one made earlier.
        assertEquals(1, tapped.size)

        // The arrows page back and forth by the list's width less the arrows' own.
        compose.runOnUiThread { recycler.scrollToPosition(0) }
        app.waitUntil { recycler.computeHorizontalScrollOffset() == 0 }
        tap(bar.getBinding().rightArrow)
        app.waitUntil { recycler.computeHorizontalScrollOffset() > 0 }
        tap(bar.getBinding().leftArrow)
        app.waitUntil { recycler.computeHorizontalScrollOffset() == 0 }

        // While busy the bar has only its loading row.
        compose.runOnUiThread { model.isBusy = true }
        // The count is read right after the UI-thread change with no wait, so setting busy must
        // update the adapter at once.
        assertEquals(1, recycler.adapter!!.itemCount)
    }

    @Test
    fun theSegmentListSearchesTheNetworksSegmentsAndSavesTheOnePicked() {
        app.waitFor("Welcome")
        // Shown through the navigator so its list and field exist before listed() reads them.
        val screen = SearchSegmentFragment()
        compose.runOnUiThread { FragmentNavigator.showFragment(screen) }
        // Collects the text of every TextView inside the screen's list view.
        fun listed() = app.views<android.widget.TextView>(screen.mListView!!).map { it.text.toString() }
        // The field starts with the user's segment, and the list with the segments that match it.
        app.waitUntil { listed() == listOf("Growers") }
        // A page that could not load is asked for again when its loading row shows again.
        AppConfig.apiBaseUrl = "http://127.0.0.1:1/"
        compose.runOnUiThread {
            screen.mEditText!!.setText("bee")
            // Asking the adapter for row 0 draws the loading row for the new search term, which
            // starts that page's load.
            screen.adapter.getView(0, null, screen.mListView)
        }
        // Waits until the failed load has ended and the screen is no longer loading.
        app.waitUntil { !screen.isLoadingMore }
        AppConfig.apiBaseUrl = server.server.baseUrl
        // Redrawing the list shows the loading row again, which asks for the page once more, now
        // from the test server.
        compose.runOnUiThread { screen.adapter.notifyDataSetChanged() }
        app.waitUntil { listed() == listOf("Beekeepers") }
        app.tap("Beekeepers")
        app.waitUntil { current() !is SearchSegmentFragment }
        // The first user in the server's data must now carry the picked segment's title.
        val me = server.server.data.getAsJsonArray("users")[0].asJsonObject
        assertEquals("Beekeepers", me.getAsJsonObject("segment")["title"].asString)
    }
}
