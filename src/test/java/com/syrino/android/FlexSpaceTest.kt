/*
 * Checks the space screens, the drawer's other entries, a bundle's plan page, and several helpers,
 * through the AppTest `app` driver and the fake server's data. The UI tests open a drawer entry,
 * tap tabs or menu items, and wait for texts, web editor URLs or server changes. The last two
 * tests call helpers directly, with no navigation. They feed SessionResultConsumer hand-made
 * results and check the User's role flags, the session tokens and what reaches the consumer. They
 * also check argument readers, the position comparator and the pending-action runner against a
 * bare FlexSpaceFragment.
 */
package com.syrino.android

import android.os.Bundle
import app.consumers.SessionResultConsumer
import app.midetec.internal.FlexSpaceArgumentProvider
import app.midetec.internal.MemberListTypeProvider
import app.midetec.internal.PendingActionRunner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.features.drawer.pages.FlexSpaceCollectionLink
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.midetec.FlexSpacePositionComparator
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import com.syrino.android.features.midetec.data.FlexSpaceTinyData
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.fragments.MBFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class FlexSpaceTest : AppTest() {
    /**
     * The fragment now in `fragment_container`, or null when none is shown; tests compare its type
     * and read its `url` argument.
     */
    private fun screen() = app.activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun aSpaceOpensWithItsTabsAndEachTabShowsItsScreen() {
        app.open("Welcome")
        app.waitFor("Posts", "Chat", "Members", "About", "Welcome to the garden club")
        assertTrue(screen() is FlexSpaceFragment)
        // A space shows only its own posts, so a Home-only post must be absent.
        assertFalse("Tomatoes are ripening early" in app.texts())
        // The chat waits on its placeholder for the space's conversation, then shows it.
        app.tap("Chat")
        // The chat line is matched by prefix because the sender's name is followed by more text.
        app.waitUntil { app.texts().any { it.startsWith("Grace Hopper") } }
        app.tap("Members")
        app.waitFor("Ada Lovelace \u2022 Host", "Grace Hopper \u2022 Moderator")
        // Members are listed with a bullet and their role; a user outside the space must not
        // appear.
        assertFalse(app.texts().any { it.startsWith("Alan Turing") })
        app.tap("About")
        app.waitFor("About Welcome", "Start here: meet the members and say hello.")
    }

    @Test
    fun aSpacesEventsHashtagsLessonsEventPageAndDiscoveryShow() {
        app.open("Seed Swap")
        app.waitFor("Swaps", "Topics", "Seed swap")
        app.tap("Topics")
        app.waitFor("#seeds (1)", "#swap (1)")
        app.back()
        app.open("Vegetables")
        app.waitFor("Lessons", "Lesson 1: Soil")
        assertFalse("Tomatoes are ripening early" in app.texts())
        app.tap("Seed swap")
        app.waitFor("Going", "Add to calendar")
        app.tap("Explore")
        app.waitFor("Seed Swap")
        // Explore must list the swap space while leaving out the other spaces named here.
        assertFalse("Welcome" in app.texts() || "Pruning" in app.texts())
        app.tap("Seed Swap")
        app.waitFor("Swaps", "Topics")
    }

    @Test
    fun theDrawersOtherEntriesOpenTheirScreens() {
        app.open("Discover")
        app.waitFor("Seed Swap", "Pruning")
        assertFalse("Vegetables" in app.texts())
        app.open("Members")
        app.waitFor("Ada Lovelace \u2022 Host", "Alan Turing \u2022 Member", "Grace Hopper \u2022 Member")
        // The collection screen has no drawer entry here, so an Open command for collection 11 is
        // sent on the navigation bus, on the UI thread.
        compose.runOnUiThread { MBApplication.navigationBus.send(NavigationCommand.Open(FlexSpaceCollectionLink(11)), MBApplication.scope) }
        app.waitFor("Getting Started", "Welcome", "Seed Swap", "Vegetables")
        // Takes the last index of each name, so an earlier copy of the same text elsewhere on
        // screen does not decide the order.
        val (first, second, third) = listOf("Welcome", "Seed Swap", "Vegetables").map(app.texts()::lastIndexOf)
        assertTrue(first < second && second < third)
        app.open("Network settings")
        app.waitUntil { screen() is WebFragment }
        assertTrue(screen()!!.requireArguments().getString("url")!!.endsWith("web/networks/10/settings"))
    }

    @Test
    fun aSpacesSettingsOpenItsAboutPageAndItsSettingsAndLetAMemberLeave() {
        app.open("Welcome")
        app.tap("Settings")
        app.tap("About this space")
        // The about page joins the space's tab names with bullets and shows the member count and
        // the user's status.
        app.waitFor("Posts \u2022 Chat \u2022 Members \u2022 About", "2 members", "You are a member")
        app.back()
        app.tap("Space settings")
        app.waitUntil { screen() is WebFragment }
        assertTrue(screen()!!.requireArguments().getString("url")!!.endsWith("web/networks/10/spaces/101/settings"))
        app.back()
        app.tap("Leave space")
        app.tap("Leave")
        app.waitUntil { "Leave space" !in app.texts() }
        // Leaving must remove space 101 from the first user's `space_ids` on the server.
        assertFalse(server.server.data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("space_ids").any { it.asLong == 101L })
    }

    @Test
    fun aBundlesPlanPageShowsItsSpacesAndHostsAndOpensTheSpaces() {
        // Waits until `drawerViewModel` can be read without throwing before showing a fragment
        // directly.
        app.waitUntil { runCatching { compose.activity.drawerViewModel }.isSuccess }
        compose.runOnUiThread { FragmentNavigator.showFragment(ExternalPlanAboutFragment.create(BundleThinData(501, "Garden Pass"), null)) }
        app.waitFor("Garden Pass", "Welcome", "See all", "Ada Lovelace \u2022 Host", "Grace Hopper \u2022 Moderator")
        // Only the plan screen's own view is searched, so Vegetables must be hidden there until
        // "See all" is tapped.
        assertFalse("Vegetables" in AppStart.visibleTexts(screen()!!.requireView()))
        app.tap("See all")
        app.waitFor("Spaces in Garden Pass", "Vegetables")
        app.tap("Vegetables")
        app.waitFor("Lessons \u2022 Seed swap \u2022 Explore", "Included in the bundle")
        app.back()
        app.waitFor("See all")
        app.tap("Welcome")
        app.waitFor("Posts \u2022 Chat \u2022 Members \u2022 About", "Included in the bundle")
    }

    @Test
    fun sessionResultsUpdateTheUsersMembershipsAndSessions() {
        app.open("Welcome")
        val results = ArrayList<Any?>()
        val onComplete = MNConsumer<Any?> { results += it }
        val user = User.current()
        // With third argument 3, a result whose membership role is "host" makes the user member,
        // host and moderator of space 104; a null role gives membership without moderation.
        SessionResultConsumer(104, onComplete, 3).accept(user.data.copy(membership = PersonThinData.Membership("host")))
        SessionResultConsumer(102, onComplete, 3).accept(user.data.copy(membership = PersonThinData.Membership(null)))
        assertEquals(listOf(true, true, true), listOf(user.isFlexSpaceMember(104), user.isFlexSpaceHost(104), user.isFlexSpaceModerator(104)))
        assertEquals(listOf(true, false), listOf(user.isFlexSpaceMember(102), user.isFlexSpaceModerator(102)))
        // Roles are taken from the user's own list only, and cleared where the role differs.
        SessionResultConsumer(user.id, onComplete, 4).accept(ListData(listOf(FlexSpaceMicroWithRoleData(104, "moderator")), false))
        // The call with `user.id + 1` changes nothing, which is why space 103 is still not hosted.
        SessionResultConsumer(user.id + 1, onComplete, 4).accept(ListData(listOf(FlexSpaceMicroWithRoleData(103, "host")), false))
        assertEquals(listOf(false, true, false), listOf(user.isFlexSpaceHost(104), user.isFlexSpaceModerator(104), user.isFlexSpaceHost(103)))
        // An ended session counts as ended; another error is a failure, or handed on as it is.
        SessionResultConsumer(20, onComplete, 0).accept(CommandError(498, "Expired"))
        SessionResultConsumer(10, onComplete, 0).accept(CommandError(500, "Down"))
        SessionResultConsumer(10, onComplete, 9).accept(CommandError(500, "Down"))
        assertFalse(AppSession.hasUserToken(20))
        assertTrue(AppSession.hasUserToken(10))
        // Destructuring takes the first two AppSessionResults, from the 498 and 500 calls in
        // order; the third call passes its CommandError through unchanged.
        val (ended, failed) = results.filterIsInstance<AppSessionResult>()
        assertEquals(listOf(true, false, "Down"), listOf(ended.isSuccess, failed.isSuccess, failed.originalError.message))
        assertTrue(results.last() is CommandError)
    }

    @Test
    fun argumentsAndPositionsFollowTheirRules() {
        // A local FlexSpaceTinyData with only a position and a label is enough to drive the
        // comparator.
        class Space(override val position: Int, val name: String) : FlexSpaceTinyData
        val spaces = listOf(Space(2, "b"), Space(1, "a"), Space(2, "c"))
        // Sorts by position, and `sortedWith` is stable: b and c share position 2 and keep their
        // input order, giving a, b, c.
        assertEquals(listOf("a", "b", "c"), spaces.sortedWith(FlexSpacePositionComparator()).map { it.name })

        val fragment = FlexSpaceFragment()
        fragment.arguments = Bundle()
        // With empty arguments, selectors 1, 4, 3, 5 and 6 yield the defaults "upcoming", false
        // and -1L three times.
        assertEquals(listOf("upcoming", false, -1L, -1L, -1L), listOf(1, 4, 3, 5, 6).map { FlexSpaceArgumentProvider(fragment, it)() })
        assertEquals(null, MemberListTypeProvider(fragment)())
        fragment.arguments = Bundle().apply {
            putString("event_list_type", "past")
            putLong("space_id", 101)
            putSerializable("member_list_type", SpaceMembersFragment.MemberListType.HOSTS)
        }
        // Once the bundle holds the keys, selector 1 reads `event_list_type` and selector 5 reads
        // `space_id`.
        assertEquals(listOf("past", 101L), listOf(1, 5).map { FlexSpaceArgumentProvider(fragment, it)() })
        assertEquals(SpaceMembersFragment.MemberListType.HOSTS, MemberListTypeProvider(fragment)())

        // A pending action runs on the tab's screen and is cleared, unless it throws.
        val ran = ArrayList<MBFragment>()
        val tab = MBFragment()
        // A pending action is a pair of an id and a block that takes the tab's fragment.
        fragment.pendingAction = 1101L to { it: MBFragment -> ran += it }
        runBlocking { PendingActionRunner(fragment.pendingAction!!, tab, fragment) }
        assertEquals(listOf(tab), ran)
        assertEquals(null, fragment.pendingAction)
        fragment.pendingAction = 1101L to { _: MBFragment -> error("failed") }
        // The thrown error reaches the caller, and the pending action is kept.
        assertTrue(runCatching { runBlocking { PendingActionRunner(fragment.pendingAction!!, tab, fragment) } }.isFailure)
        assertTrue(fragment.pendingAction != null)
    }
}
