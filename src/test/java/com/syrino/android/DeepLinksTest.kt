/*
 * Drives the running app with deep links under Robolectric and checks where each one lands. A link
 * is either wrapped in a VIEW intent and fed to the activity's onNewIntent, or handed straight to
 * DeepLinkManager.handleLink when a test needs the result object. The helpers then poll one of
 * four things: the current fragment from FragmentNavigator, the texts inside the fragment
 * container, Robolectric's record of started activities, or the newest error dialog. All tests
 * share the AppTest fixture's activity and fake server data, so most of them first wait for the
 * main screen. Each refused link has its dialog dismissed before the next step runs.
 */
package com.syrino.android

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.deeplink.handlers.CaseConsumer
import app.deeplink.handlers.DeepLinkContextAction
import app.deeplink.handlers.DeepLinkResultCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NotificationData
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.models.view.BadgeModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DeepLinksTest : AppTest() {
    /**
     * Runs on the UI thread because onNewIntent touches views. The optional extra goes under the
     * "link" key, and the last test shows that this extra wins over the intent's own data.
     */
    private fun open(link: String, extra: String? = null) = compose.runOnUiThread {
        app.activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply { extra?.let { putExtra("link", it) } })
    }

    /**
     * Puts the app's web origin in front of a path, so route("spaces/10/feed") sends the full
     * https link.
     */
    private fun route(path: String) = open("https://syrino.app/$path")

    /**
     * Polls until the current fragment has type T and then returns it. On timeout, the failure
     * names the fragment actually shown and every visible text, which is the main clue when a
     * route lands on the wrong screen. The function is inline with a reified T so that the
     * is-check can see T at runtime.
     */
    private inline fun <reified T : Fragment> opened(): T {
        runCatching { app.waitUntil { FragmentNavigator.getCurrentFragment() is T } }
            .onFailure { throw AssertionError("${FragmentNavigator.getCurrentFragment()} shown, ${app.texts()}", it) }
        return FragmentNavigator.getCurrentFragment() as T
    }

    /**
     * Waits for the error text, then dismisses the newest dialog so it does not cover the screens
     * that later steps tap or read.
     */
    private fun refused(message: String) {
        app.waitFor(message)
        compose.runOnUiThread { ShadowDialog.getLatestDialog().dismiss() }
    }

    /**
     * Waits until the activity has asked to start another activity, then pops that intent.
     * peekNextStartedActivity leaves the record in place, while nextStartedActivity removes it. So
     * each call consumes one start, and a second call waits for a new one.
     */
    private fun started(): Intent {
        app.waitUntil { shadowOf(app.activity).peekNextStartedActivity() != null }
        return shadowOf(app.activity).nextStartedActivity
    }

    /**
     * The main screen counts as ready once the "Personal settings" text is showing.
     */
    private fun mainScreen() = app.waitFor("Personal settings")

    // Texts of the screen shown, without the drawer's.
    private fun shown(vararg texts: String) = app.waitUntil { AppStart.visibleTexts(app.activity.findViewById(R.id.fragment_container)).containsAll(texts.toList()) }

    @Test
    fun spaceLinksOpenTheSpaceAtTheirTabAndNetworkLinksTheNetworksScreens() {
        mainScreen()
        route("spaces/10/spaces/102/page")
        app.waitFor("Seed Swap", "Seed swap")
        route("spaces/10/spaces/101/members/newest")
        // Tab routes keep a FlexSpaceFragment on screen and pass the tab's option through its
        // arguments. That is why these waits read the arguments rather than the fragment type.
        app.waitUntil { (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.arguments?.get("member_list_type") == SpaceMembersFragment.MemberListType.NEWEST }
        route("spaces/10/spaces/104/events/past")
        app.waitUntil { (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.arguments?.getString("event_list_type") == "past" }
        route("spaces/10/spaces/102/page/comments/5")
        // The comment path leaves comment id 5 on the fragment as a Long, so the comparison uses
        // 5L.
        app.waitUntil { (FragmentNavigator.getCurrentFragment() as? FlexSpaceFragment)?.spacePageCommentId == 5L }
        route("spaces/10/collections/12")
        opened<FlexSpaceCollectionFragment>()
        shown("Pruning")
        route("spaces/10/feed")
        opened<FeedQueryFragment>()
        // With the network's own id as the space id, the members route opens SpaceMembersFragment
        // directly, unlike the space 101 link above, which stayed in a FlexSpaceFragment.
        route("spaces/10/spaces/10/members/top")
        assertEquals(SpaceMembersFragment.MemberListType.TOP, opened<SpaceMembersFragment>().arguments?.get("member_list_type"))
        // An unknown space id ends in the generic refusal dialog rather than an empty screen.
        route("spaces/10/spaces/999")
        refused("This link could not be opened.")
    }

    @Test
    fun postLinksOpenThePostAndAnUnknownPostIsRefused() {
        mainScreen()
        route("spaces/10/posts/501/comments/801")
        // A path that ends in a comment id still opens the post's detail screen, which shows both
        // the post and that comment.
        opened<PostDetailFragment>()
        app.waitFor("Tomatoes are ripening early", "I'll bring a basket!")
        route("spaces/10/posts/9999")
        // The refusal message names the missing post id.
        refused("No post 9999")
    }

    @Test
    fun screenLinksOpenTheirScreens() {
        mainScreen()
        route("spaces/10/app-settings")
        opened<SettingsRootFragment>()
        route("spaces/10/app-settings/notifications")
        opened<SettingsNotificationsFragment>()
        route("spaces/10/app-settings/subscription")
        opened<SettingsPurchasesFragment>()
        route("spaces/10/app-settings/purchase-summary/bundles/501")
        opened<SettingsProductsFragment>()
        route("spaces/10/app-settings/profile")
        opened<ProfileEditFragment>()
        route("spaces/10/notifications")
        opened<NotificationFragment>()
        route("spaces/10/conversations")
        opened<ConversationListFragment>()
        shown("Welcome chat")
        route("spaces/10/current_user/saved_posts")
        opened<SavedPostsFragment>()
        route("spaces/10/members/current_user")
        // This route gets no fragment-type check; the profile screen is recognised by its texts
        // alone.
        shown("Ada Lovelace", "Edit profile")
        // Section slugs pick different screens: welcome opens the checklist, resources opens the
        // pinned feed.
        route("spaces/10/spaces/10/sections/welcome")
        opened<WelcomeChecklistFragment>()
        shown("Join Seed Swap", "33% done")
        route("spaces/10/spaces/10/sections/resources")
        opened<PinnedFeedFragment>()
        shown("Composting basics")
        route("spaces/10/about")
        opened<AboutFlexSpaceFragment>()
        shown("You are a member")
        route("spaces/10/settings/members?muat=secret&tab=2")
        // A settings path with no native screen opens a WebFragment on the API host's web path.
        // The expected URL keeps tab=2 but drops the muat parameter.
        assertEquals("${AppConfig.apiBaseUrl}web/networks/10/settings/members?tab=2", opened<WebFragment>().arguments?.getString("url"))
        route("spaces/new")
        // spaces/new carries no network id and maps to the web page for a new network.
        assertEquals("${AppConfig.apiBaseUrl}web/networks/new", opened<WebFragment>().arguments?.getString("url"))
        route("app-already-downloaded")
        // This path names no network and only shows a message.
        app.waitFor("You already have the app")
    }

    @Test
    fun theSearchScreenShowsEachKindThatMatchesAndOpensItOrSaysThatNothingMatches() {
        mainScreen()
        route("spaces/10/spaces/10/search")
        opened<SearchFragment>()
        shown("Search the spaces", "In Garden Club")
        fun search(query: String) {
            // The search screen must hold exactly one EditText in the fragment container; single()
            // fails the test if that changes.
            val field = app.views<android.widget.EditText>(app.activity.findViewById(R.id.fragment_container)).single()
            compose.runOnUiThread { field.setText(query) }
        }
        search("seed")
        // Each result is labelled with its kind, here Space and Event, next to the matching title.
        shown("Space", "Seed Swap", "Event", "Seed swap")
        app.tap("Seed Swap")
        opened<FlexSpaceFragment>()
        // Going back returns to the search screen, so the next query types into the same field.
        app.back()
        search("zzz")
        shown("Nothing matches")
        search("grace")
        shown("Grace Hopper")
        app.tap("Grace Hopper")
        opened<LegacyProfileFragment>()
        app.back()
        search("website")
        shown("Club website")
        app.tap("Club website")
        // A link result leaves the app: the tap starts an outside activity whose data is the link
        // itself.
        assertEquals("https://garden.example/", started().dataString)
        search("basket")
        shown("Comment", "I'll bring a basket!")
        app.tap("I'll bring a basket!")
        opened<PostDetailFragment>()
        app.waitFor("Tomatoes are ripening early")
        app.back()
        search("herb")
        // A poll match shows its kind label, its question and its text, along with a member's
        // name.
        shown("Poll", "Favourite herb?", "Basil, mint or thyme?", "Grace Hopper")
        search("ripening")
        shown("Post", "Tomatoes are ripening early")
        app.tap("Tomatoes are ripening early")
        opened<PostDetailFragment>()
        app.back()
        search("compost")
        shown("Article", "Composting basics")
        app.tap("Composting basics")
        // The article is recognised by its body text rather than by a fragment type.
        app.waitFor("How to start a compost heap at home.")
    }

    @Test
    fun ambassadorAndLiveLinksFollowTheirRules() {
        mainScreen()
        route("spaces/10/ambassador")
        // While the AMBASSADOR feature is off in the network data, this route is refused.
        refused("This link could not be opened.")
        // Turns the feature on in the fake server's network JSON, then opens the drawer and waits
        // until Network.current() reports the flag. Only then does the second ambassador route see
        // the feature as enabled.
        app.network().getAsJsonObject("enabled_features").addProperty("AMBASSADOR", true)
        compose.runOnUiThread { app.activity.openDrawer(false) }
        app.waitUntil { Network.current().isFeatureFlagEnabled(com.syrino.android.app.models.spaces.FeatureFlag.AMBASSADOR) }
        route("spaces/10/ambassador")
        opened<InviteFragment>()
        route("spaces/10/invite/levels/3")
        // levelId holds the number taken from the path, here 3.
        assertEquals(3L, opened<LevelDetailFragment>().levelId.value)
        shown("Level 3")
        app.tap("Share your invite link")
        // Sharing starts a chooser. The shared text is read from the wrapped EXTRA_INTENT and is
        // the network's space link carrying referral_token=1.
        assertEquals("https://syrino.app/spaces/10/spaces/10?referral_token=1", started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT))
        route("spaces/10/spaces/10/live_spaces/new")
        opened<ReadyToGoFragment>()
        route("spaces/10/live_spaces/5")
        // An unknown live-space id is refused with a message that names broadcast 5.
        refused("No broadcast 5")
    }

    @Test
    fun linksThatLoadTheirItemSucceedAndUnknownItemsAreRefused() {
        mainScreen()
        val results = ArrayList<Any>()
        // Calls the manager directly so that each link's DeepLinkResult is collected, instead of
        // judging success from the screen shown.
        fun load(link: String) = compose.runOnUiThread { DeepLinkManager.handleLink("https://syrino.app/$link", onResult = MNConsumer<Any> { results += it }) }
        for (link in listOf("spaces/10/members/2", "spaces/10/announcements/1", "spaces/10/notifications/1001/members", "spaces/10/invite-accepted",
            "spaces/10/bundles/501/products", "spaces/10/posts/501/edit", "spaces/10/spaces/101/events/new", "spaces/10/spaces/101/settings/general", "spaces/10/spaces/101/share")) {
            load(link)
        }
        // Nine links go in, so the wait ends only once every one of them has reported.
        app.waitUntil { results.size == 9 }
        assertTrue(results.all { (it as DeepLinkResult).isSuccess })
        results.clear()
        load("spaces/10/members/99")
        load("spaces/10/announcements/7")
        load("spaces/10/external_bundles/501")
        load("spaces/10/spaces/999/questions/new")
        // Four failing links go in. Comparing the messages as a set ignores the order in which the
        // results arrive.
        app.waitUntil { results.size == 4 }
        assertEquals(setOf("No user 99", "No announcement 7", "You are already a member of this network. Open the app to see your plans.", "No space 999"),
            results.map { (it as DeepLinkResult).originalError.message }.toSet())
    }

    @Test
    fun linksWithoutARouteAreRefusedOrOpenedInTheBrowser() {
        mainScreen()
        route("spaces/10/nowhere")
        refused("This link could not be opened.")
        // A notification's link opens the app's own screen, or else the browser.
        fun tapNotification(link: String) = compose.runOnUiThread {
            // Builds a notification whose link is the value under test, then runs its internal
            // action against a bare Fragment.
            NotificationData(1, "", null, link, 0, true).internalAction.execute(Fragment())
        }
        tapNotification("https://example.org/garden")
        // A link off the app's host is not routed; it starts an outside activity with the same
        // data string.
        assertEquals("https://example.org/garden", started().dataString)
        tapNotification("https://syrino.app/spaces/10/posts/501")
        opened<PostDetailFragment>()
        // A notification's link comes before the intent's own.
        open("https://syrino.app/spaces/10/nowhere", extra = "https://syrino.app/spaces/10/notifications")
        opened<NotificationFragment>()
    }

    @Test
    fun aLinkThatNeedsASessionWaitsForItInItsNetwork() {
        // Drops the session for network 20 first. The saved-posts link must still reach its
        // screen, and the current network must then switch to 20.
        AppSession.removeSession(20)
        route("spaces/20/current_user/saved_posts")
        opened<SavedPostsFragment>()
        app.waitUntil { Network.current().id == 20L }
    }

    @Test
    fun theReferralServicesLinkIsHandledAndAnyOtherLinkFallsBack() {
        mainScreen()
        // A referral-service link carries its real route URL-encoded in the $deeplink_path
        // parameter. The app opens that path, here the notifications screen.
        open("https://syrino.app.link/x?link_click_id=7&%24deeplink_path=spaces%2F10%2Fnotifications&muat=secret")
        opened<NotificationFragment>()
        // After the referral link, a plain link is still routed the normal way.
        open("https://syrino.app/spaces/10/conversations")
        opened<ConversationListFragment>()
    }

    @Test
    fun theFollowUpHandlersReportResultsAndOpenWhatTheyAskFor() {
        mainScreen()
        val seen = ArrayList<Any>()
        val error = CommandError(500, "Server down")
        compose.runOnUiThread {
            DeepLinkResultCallback(true, MNConsumer<Any> { seen += it }).accept(error)
            DeepLinkResultCallback(MNConsumer<Any> { seen += it }, false).accept(DeepLinkResult.success)
            DeepLinkResultCallback(MNConsumer<Any> { seen += it }, false).accept(DeepLinkResult.endpointError(error))
        }
        // Only the first callback, given a CommandError, raises the error dialog, which shows the
        // server's message.
        refused("Server down")
        // A failure without the error dialog is reported as false at once.
        app.waitUntil { seen.size == 3 }
        // The first two reports are plain Booleans. The third is the failed result object itself,
        // which carries the original CommandError.
        assertEquals(listOf<Any>(true, false), seen.take(2))
        assertEquals(error, (seen[2] as DeepLinkResult).originalError)

        // Before the badge's tag is set, the first two CaseConsumer calls open the personal-links
        // editor and the profile editor. Once the tag holds an app link, CaseConsumer(false, 1)
        // opens that link instead.
        val badge = BadgeModel(MNString.fromString("Blog"), R.color.grey_7)
        compose.runOnUiThread { CaseConsumer(true, 1).accept(badge) }
        opened<PersonalLinksEditFragment>()
        compose.runOnUiThread { CaseConsumer(false, 2).accept(badge) }
        opened<ProfileEditFragment>()
        badge.tag = "https://syrino.app/spaces/10/notifications"
        compose.runOnUiThread { CaseConsumer(false, 1).accept(badge) }
        opened<NotificationFragment>()
        // Given a failed result instead of a badge, the consumer shows the server's message in a
        // dialog.
        compose.runOnUiThread { CaseConsumer(true, 0).accept(DeepLinkResult.endpointError(error)) }
        refused("Server down")

        val contextResults = ArrayList<DeepLinkResult>()
        // A context for space 101 in network 10; its callback collects the result of each action
        // run with it.
        val context = DeepLinkContext("spaces/10/spaces/101", mapOf("network_id" to "10", "space_id" to "101"), "", emptyMap()) { contextResults += it }
        compose.runOnUiThread {
            DeepLinkContextAction(context, 22).run()
            DeepLinkContextAction(context, 26).run()
        }
        opened<ReadyToGoFragment>()
        compose.runOnUiThread { DeepLinkContextAction(context, 29).run() }
        // Results arrive in run order, so action 22 failed while actions 26 and 29 succeeded.
        assertEquals(listOf(false, true, true), contextResults.map { it.isSuccess })
    }

    @Test
    fun personalLinksAreEditedAndSavedOnTheServer() {
        mainScreen()
        compose.runOnUiThread { PersonalLinksEditFragment.create().show() }
        app.waitFor("Add a link")
        app.tap("Add a link")
        // The last two fields belong to the row just added: the name first, then the URL.
        val fields = app.views<android.widget.EditText>(app.activity.findViewById(R.id.fragment_container))
        compose.runOnUiThread {
            fields[fields.size - 2].setText("Seeds")
            fields.last().setText("https://example.org/seeds")
        }
        app.tap("Save")
        // The server's first user must end up with two personal links, so the new link is appended
        // after the one already stored.
        app.waitUntil { app.server.server.data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("personal_links").size() == 2 }
        assertEquals("https://example.org/seeds", app.server.server.data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("personal_links")[1].asJsonObject["url"].asString)
    }
}
