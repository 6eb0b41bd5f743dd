/*
 * Drives the main activity against the seeded server to check title-bar behaviour. It covers the
 * back gutter consumer, the dynamic title header's views and back action, a drawer screen's
 * activity dot, the logs screen's text size, and typed gutter click routing. Fragments are shown
 * through FragmentNavigator on the UI thread. The main looper is then idled by hand so
 * transactions commit before the back stack is read.
 */
package com.syrino.android

import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.gutter.click.BackNavigationConsumer
import app.gutter.click.GutterClickConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import app.debug.listeners.LogsTextSizeListener
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import timber.log.Timber
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.fragments.component.FullComponentFragment
import org.junit.Assert.assertTrue
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TitleBarClickTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The server rule is the outer rule, so the API base URL is set before the activity launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    @Test
    fun theBackGutterGoesBackUnlessItsHandlerTakesTheTap() {
        // Garden Club on screen is taken as the sign the network has loaded.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Garden Club").fetchSemanticsNodes().isNotEmpty() }
        val fragments = compose.activity.supportFragmentManager
        compose.runOnUiThread { FragmentNavigator.showFragment(SettingsRootFragment()) }
        shadowOf(Looper.getMainLooper()).idle()
        // Showing settings adds one back-stack entry.
        assertEquals(1, fragments.backStackEntryCount)

        val taken = ArrayList<Any?>()
        // A responder that returns true takes the tap. It must be called once, and nothing is
        // popped.
        compose.runOnUiThread { BackNavigationConsumer(MNResponder { taken += it; true }, 1).accept(IconGutterModel()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, taken.size)
        assertEquals(1, fragments.backStackEntryCount)

        // A responder that returns false leaves the back action in place, and it pops the settings
        // entry.
        compose.runOnUiThread { BackNavigationConsumer(MNResponder { false }, 0).accept(IconGutterModel()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, fragments.backStackEntryCount)
    }

    /**
     * An empty screen carrying ShowDrawerButton, used to give the header a fragment that has the
     * drawer button.
     */
    @ShowDrawerButton
    class DrawerScreen : FullComponentFragment() {
        override fun onRender() {}
    }

    /**
     * Builds a header with title, context and past-due badge, tied to a fragment. Its view is
     * inflated at once so binding can be read.
     */
    private fun header(fragment: FullComponentFragment) = DynamicTitleHeaderComponent(DynamicTitleHeaderModel()
        .setTitle(MNString.fromString("Seed Swap")).setContext(MNString.fromString("Garden Club"))
        .setBottomBadge(BadgeModel.createSettingsPastDueBadge()).setFragment(fragment))
        .also { it.createView(compose.activity.layoutInflater) }

    @Test
    fun theHeaderShowsItsPartsAndItsBackOpensTheDrawerOrGoesBack() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Garden Club").fetchSemanticsNodes().isNotEmpty() }
        val drawer = compose.activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val fragments = compose.activity.supportFragmentManager
        compose.runOnUiThread {
            // Closing the drawer without animation first means the later open can only come from
            // the header.
            drawer.closeDrawer(GravityCompat.START, false)
            FragmentNavigator.showFragment(SettingsRootFragment())
        }
        shadowOf(Looper.getMainLooper()).idle()
        compose.runOnUiThread {
            val plain = header(fragments.fragments.filterIsInstance<FullComponentFragment>().single())
            val views = plain.binding()
            // The title must appear twice, compact and expanded, and the context must be
            // upper-cased: Garden Club becomes GARDEN CLUB.
            assertEquals(listOf("Seed Swap", "Seed Swap", "GARDEN CLUB", "Past due"),
                listOf(views.title, views.expandedTitle, views.expandedContext, views.bottomBadge).map { it.text.toString() })
            assertEquals(View.GONE, views.topBadge.visibility)
            // For a plain settings fragment, the back button must pop the back stack.
            views.backButton.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, fragments.backStackEntryCount)

        // For a screen with the drawer button, the back button must open the drawer instead.
        compose.runOnUiThread { header(DrawerScreen()).binding().backButton.performClick() }
        // The drawer slides open as it is drawn; let its frames pass.
        repeat(40) {
            // Forty 16 ms steps give the slide about 640 ms in all.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            compose.runOnUiThread { drawer.computeScroll() }
        }
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
    }

    @ShowDrawerButton
    class DrawerSettings : BaseSettingsFragment<DrawerSettings>() {
        /**
         * A settings screen with the drawer button and a title, used to check the drawer title
         * bar.
         */
        override fun onSetupComponents() = setTitle("Home")
    }

    @Test
    fun aDrawerTitleBarMarksActivityAndOpensTheDrawer() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Garden Club").fetchSemanticsNodes().isNotEmpty() }
        compose.runOnUiThread { FragmentNavigator.showFragment(DrawerSettings()) }
        val dot = { compose.activity.findViewById<View>(R.id.activity_dot) }
        // The seeded network has unread messages in a space.
        compose.waitWithLooper { dot()?.visibility == View.VISIBLE }
        // The drawer title bar must hide the back button.
        assertEquals(View.GONE, compose.activity.findViewById<View>(R.id.back_button).visibility)
    }

    @Test
    fun theLogsScreenShowsTheLatestLogLinesInTheChosenSize() {
        // The line is logged before the screen opens, so it is among the lines listed.
        Timber.tag("Garden").d("Seeds sown")
        val logs = LogsFragment()
        compose.runOnUiThread { FragmentNavigator.showFragment(logs) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val adapter = logs.recycler.adapter as LogsFragment.LogsAdapter
        // The newest line is the last.
        compose.runOnUiThread { logs.recycler.scrollToPosition(adapter.itemCount - 1) }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        val lines = (0 until logs.recycler.childCount).map { (logs.recycler.getChildAt(it) as android.widget.TextView).text.toString() }
        assertEquals("Garden: Seeds sown", lines.last())
        compose.runOnUiThread {
            // Two steps up from the starting size must end at 16 sp.
            LogsTextSizeListener(adapter, 1).onClick(logs.recycler)
            LogsTextSizeListener(adapter, 1).onClick(logs.recycler)
        }
        assertEquals(16f, adapter.textSizeSp)
        // Ten steps smaller from 16 sp must land on 8 sp.
        compose.runOnUiThread { repeat(10) { LogsTextSizeListener(adapter, LogsTextSizeListener.SMALLER).onClick(logs.recycler) } }
        assertEquals(8f, adapter.textSizeSp)
    }

    @Test
    fun gutterClicksReachTheirHandlerWithTheTappedModelOfTheirKind() {
        val tapped = ArrayList<Any?>()
        val icon = IconGutterModel()
        val text = TextGutterModel()
        val badge = BadgeGutterModel()
        // The number decides which model type a consumer takes, as these calls show: 0 takes an
        // icon, 3 text and 5 a badge. An icon given to 3 throws ClassCastException.
        GutterClickConsumer(0, MNConsumer { tapped += it }).accept(icon)
        GutterClickConsumer(3, MNConsumer { tapped += it }).accept(text)
        GutterClickConsumer(5, MNConsumer { tapped += it }).accept(badge)
        assertEquals(listOf<Any?>(icon, text, badge), tapped)
        assertThrows(ClassCastException::class.java) { GutterClickConsumer(3, MNConsumer { }).accept(icon) }
    }
}
