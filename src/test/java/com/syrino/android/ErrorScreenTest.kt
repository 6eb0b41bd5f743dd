/*
 * Starts the main activity with the API base URL pointed at an unreachable address, then checks
 * the error screen that the failed start leads to and what its action button does for each
 * resolution action. The noServer rule changes the shared AppConfig URL before the compose rule
 * launches the activity, and it puts the URL back after that rule has finished. The order in the
 * rule chain therefore matters. Both tests reach the screen through errorScreen, which waits for a
 * button label and then takes the newest ErrorFragment.
 */
package com.syrino.android

import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.ui.screens.ErrorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ErrorScreenTest {
    /** Points the app at a port where no server listens. */
    private val noServer = object : ExternalResource() {
        // Holds the URL found before the test so that after can restore it. It is only set in
        // before, so after must not run without before.
        private lateinit var saved: String
        override fun before() {
            saved = AppConfig.apiBaseUrl
            AppConfig.apiBaseUrl = "http://127.0.0.1:9/"
        }

        override fun after() {
            AppConfig.apiBaseUrl = saved
        }
    }
    /**
     * Launches MainActivity, so it must start only after noServer has changed the URL.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * noServer is the outer rule, so its before runs ahead of the activity launch and its after
     * runs once the activity rule has finished.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(noServer).around(compose)

    private fun errorScreen(): ErrorFragment {
        // Waits until one of the three button labels is visible, which means the error screen has
        // drawn. last picks the newest ErrorFragment when several have been shown, as happens in
        // the second test.
        compose.waitWithLooper { AppStart.visibleTexts(compose.activity).any { it in setOf("Relaunch", "Update", "OK") } }
        return compose.activity.supportFragmentManager.fragments.filterIsInstance<ErrorFragment>().last()
    }

    @Test
    fun aFailedStartShowsTheErrorScreenWhoseButtonRelaunchesTheApp() {
        val screen = errorScreen()
        assertTrue("The app could not connect to the server." in AppStart.visibleTexts(compose.activity))
        // The click runs on the UI thread. For the relaunch action the test expects the spinner to
        // show, a fresh MainActivity to start with the clear-task flag, and the current activity
        // to be finishing.
        compose.runOnUiThread { screen.getBinding().actionButton.performClick() }
        assertEquals(View.VISIBLE, screen.getBinding().spinner.visibility)
        val relaunch = shadowOf(compose.activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relaunch.component?.className)
        // The bitwise and with the flag is nonzero only when that bit is set among the intent's
        // flags.
        assertTrue(relaunch.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(compose.activity.isFinishing)
    }

    @Test
    fun updateOpensTheStorePageAndNoneOnlyResetsTheButton() {
        errorScreen()
        // Shows a second error screen with the upgrade action over the first one. The wait below
        // makes sure its text is up before errorScreen picks the newest fragment.
        compose.runOnUiThread { FragmentNavigator.showFragment(ErrorFragment.create("Too old", ErrorFragment.ResolutionAction.FORCE_UPGRADE)) }
        compose.waitWithLooper { "Too old" in AppStart.visibleTexts(compose.activity) }
        val upgrade = errorScreen()
        compose.runOnUiThread { upgrade.getBinding().actionButton.performClick() }
        // The upgrade action is expected to start a market URI built from the app's own package
        // name, while the spinner stays hidden and the button stays clickable.
        assertEquals("market://details?id=${compose.activity.packageName}", shadowOf(compose.activity).nextStartedActivity.dataString)
        assertEquals(View.GONE, upgrade.getBinding().spinner.visibility)
        assertTrue(upgrade.getBinding().actionButton.isClickable)

        compose.runOnUiThread { FragmentNavigator.showFragment(ErrorFragment.create("Nothing to do", ErrorFragment.ResolutionAction.NONE)) }
        compose.waitWithLooper { "Nothing to do" in AppStart.visibleTexts(compose.activity) }
        val none = errorScreen()
        compose.runOnUiThread { none.getBinding().actionButton.performClick() }
        // With NONE no activity is started at all, because the earlier call already took the
        // upgrade intent off the queue.
        assertNull(shadowOf(compose.activity).nextStartedActivity)
        assertTrue(none.getBinding().actionButton.isClickable)
    }
}
