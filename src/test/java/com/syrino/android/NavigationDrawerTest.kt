/*
 * Compose UI tests of the main activity's drawer against TestServer's data for network 10. The
 * RuleChain makes the server the outer rule, so it is up before the activity starts and outlives
 * it. Texts are waited for with waitWithLooper because the drawer's views only lay out as the main
 * looper's clock moves. reopenDrawer lets a test see the drawer rebuilt after a selection or a
 * server-side change.
 */
package com.syrino.android

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.google.gson.JsonParser
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.drawer.pages.SpaceLink
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationDrawerTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    // Views are laid out on the looper's clock, which the Compose rule does not advance.
    private fun waitForText(text: String) = compose.waitWithLooper { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Closes without animation and reopens; the last test relies on this to make a space added on
     * the server appear.
     */
    private fun reopenDrawer() = compose.runOnUiThread {
        compose.activity.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START, false)
        compose.activity.openDrawer(false)
    }

    @Test
    fun drawerListsTheServersDataForTheCurrentNetwork() {
        waitForText("Garden Club")
        listOf("Home", "Events", "Members", "Discover", "Getting Started", "Welcome", "Seed Swap",
            "Vegetables", "Workshops", "Pruning", "Create a space", "Club website").forEach {
            compose.onNodeWithText(it).assertExists()
        }
        // Welcome has three unread messages.
        waitForText("3")
        // "Openings" belongs to the other network, as the network-switch test shows, so it must
        // not appear for this one.
        compose.onAllNodesWithText("Openings").assertCountEquals(0)
    }

    @Test
    fun tappingAnItemSendsItsCommandAndSelectsIt() {
        waitForText("3")
        val commands = ArrayList<NavigationCommand>()
        // The collector records every NavigationCommand sent on the shared bus; waitForIdle gives
        // it a chance to start before the click.
        MBApplication.scope.launch { MBApplication.navigationBus.subscribe().collect { commands += it } }
        compose.waitForIdle()

        compose.onNodeWithText("Vegetables").performScrollTo().performClick()
        compose.waitWithLooper { commands.isNotEmpty() }
        // Vegetables is space 103, and exactly one Open command is expected for the single tap.
        assertEquals(NavigationCommand.Open(SpaceLink(103)), commands.single())

        reopenDrawer()
        // Selection is only checked once the view model's collections are filled again after the
        // reopen.
        compose.waitWithLooper { compose.activity.drawerViewModel.drawerState.flexSpaceCollections.isNotEmpty() }
        compose.onNodeWithText("Vegetables").assertIsSelected()
        compose.onNodeWithText("Welcome").assertIsNotSelected()
    }

    @Test
    fun switchingNetworkShowsTheOtherNetworksItems() {
        waitForText("Garden Club")
        // Tapping the current network's name shows the other networks, from which Chess Circle is
        // picked.
        compose.onNodeWithText("Garden Club").performClick()
        compose.onNodeWithText("Chess Circle").performClick()

        waitForText("Openings")
        compose.onNodeWithText("Sicilian Defence").assertExists()
        compose.onNodeWithText("Players").assertExists()
        compose.onAllNodesWithText("Getting Started").assertCountEquals(0)
    }

    @Test
    fun refreshAfterAServerSideChangeShowsTheChange() {
        waitForText("Workshops")
        // Edits the server's JSON for the second collection of network 10 directly, adding space
        // 105 at position 2; the drawer only shows it after reopenDrawer.
        val workshops = server.server.network(10).getAsJsonArray("collections")[1].asJsonObject
        workshops.getAsJsonArray("spaces").add(JsonParser.parseString(
            """{"id": 105, "name": "Composting", "position": 2, "avatar_url": "", "dark_avatar_url": "", "color": "#556B2F", "enabled_features": {}}"""
        ))

        reopenDrawer()
        waitForText("Composting")
    }
}
