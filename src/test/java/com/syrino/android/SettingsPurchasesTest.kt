/*
 * Drives the main activity under Robolectric against the seeded API server to check the settings
 * screen for plans and purchases. It covers the full list with its past-due badge, each category's
 * own list, navigation from a bundle's products, and the error dialog when the load fails. Every
 * test first calls openSettings. It then taps labels found in AppStart's list of visible texts,
 * waiting until each label is present.
 */
package com.syrino.android

import android.app.AlertDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.drawer.pages.SpaceLink
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsPurchasesTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The server rule is the outer rule, so its before step resets the server and points AppConfig
     * at it before the Compose rule launches the activity.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private fun texts() = AppStart.visibleTexts(compose.activity)

    /**
     * Waiting first keeps the click from running before the label is among the visible texts.
     */
    private fun tap(text: String) {
        compose.waitWithLooper { text in texts() }
        AppStart.clickTextView(compose.activity, text)
    }

    private fun openSettings() {
        // The drawer's entries act once the network has loaded.
        compose.waitWithLooper { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Personal settings")[0].performScrollTo().performClick()
        compose.waitWithLooper { "Plans and purchases" in texts() }
    }

    @Test
    fun plansAndPurchasesListsEachPurchasedBundleWithItsBadge() {
        openSettings()
        tap("Plans and purchases")
        // Tool Share showing is taken as the sign the list has loaded. The assertions that follow
        // all read one snapshot of the texts.
        compose.waitWithLooper { "Tool Share" in texts() }
        val shown = texts()
        listOf("Garden Pass", "Workshop Series", "Seed Library", "Founders Token", "Legacy Plan", "Pruning Club", "Tool Share")
            .forEach { assertTrue(it, it in shown) }
        // Spring Course must be missing from the full list, even though the next test expects it
        // under Pending purchases.
        assertTrue("Spring Course" !in shown)
        // Only the overdue purchase has the badge, right after its name.
        assertEquals(1, shown.count { it == "Past due" })
        // The badge must be the text right after Tool Share in display order. If Tool Share is at
        // index k, Past due must be at k + 1.
        assertEquals(shown.indexOf("Tool Share") + 1, shown.indexOf("Past due"))
    }

    @Test
    fun eachCategoryListsItsPurchasesFromTheServer() {
        openSettings()
        // Each category maps to the bundles expected under it. Garden Pass and Tool Share are
        // expected under both Upcoming charges and Active subscriptions.
        mapOf(
            "Upcoming charges" to listOf("Garden Pass", "Tool Share"),
            "Active subscriptions" to listOf("Garden Pass", "Tool Share"),
            "Pending purchases" to listOf("Spring Course"),
            "One-time purchases" to listOf("Workshop Series"),
            "Free" to listOf("Seed Library"),
            "Token-gated purchases" to listOf("Founders Token"),
            "Other purchases" to listOf("Legacy Plan"),
            "Past subscriptions" to listOf("Pruning Club"),
        ).forEach { (category, bundles) ->
            tap(category)
            compose.waitWithLooper { bundles.all { it in texts() } }
            // Counting only known bundle names among all visible texts catches extra bundles in a
            // category. For example, Pending purchases must show exactly one, Spring Course.
            assertEquals(category, bundles.size, texts().count { it in setOf("Garden Pass", "Tool Share", "Spring Course", "Workshop Series", "Seed Library", "Founders Token", "Legacy Plan", "Pruning Club") })
            // The back press goes through the dispatcher on the UI thread. The wait that follows
            // makes sure the settings page is back before the next category is tapped.
            compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
            compose.waitWithLooper { "Plans and purchases" in texts() }
        }
        // Back on the settings page, this price text must not be shown.
        assertTrue("$3 / month" !in texts())
    }

    @Test
    fun aBundlesProductsOpenTheirSpaces() {
        val commands = ArrayList<NavigationCommand>()
        // Collects every command sent on the app-wide navigation bus. It is launched before any
        // tap, so the command sent by the product tap can be caught.
        MBApplication.scope.launch { MBApplication.navigationBus.subscribe().collect { commands += it } }
        openSettings()
        tap("Active subscriptions")
        tap("Garden Pass")
        compose.waitWithLooper { "Vegetables" in texts() }
        assertTrue("Access" in texts() && "Welcome" in texts())
        tap("Vegetables")
        // A product tap is checked through the bus rather than the screen: the test waits for the
        // open command for space 103.
        compose.waitWithLooper { NavigationCommand.Open(SpaceLink(103)) in commands }
    }

    @Test
    fun aFailedLoadShowsTheErrorDialog() {
        openSettings()
        // Changing the base URL after the settings page is open sends the purchases request to
        // port 1 on the loopback address, where the load is expected to fail.
        AppConfig.apiBaseUrl = "http://127.0.0.1:1/"
        tap("Plans and purchases")
        compose.waitWithLooper { ShadowDialog.getLatestDialog()?.isShowing == true }
        // ShadowDialog records the most recent dialog. It must be a platform AlertDialog, and no
        // bundle may have been listed.
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertTrue("Garden Pass" !in texts())
    }
}
