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
import com.syrino.android.features.settings.fragments.SettingsRootFragment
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

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    @Test
    fun theBackGutterGoesBackUnlessItsHandlerTakesTheTap() {
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Garden Club").fetchSemanticsNodes().isNotEmpty() }
        val fragments = compose.activity.supportFragmentManager
        compose.runOnUiThread { FragmentNavigator.showFragment(SettingsRootFragment()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, fragments.backStackEntryCount)

        val taken = ArrayList<Any?>()
        compose.runOnUiThread { BackNavigationConsumer(MNResponder { taken += it; true }, 1).accept(IconGutterModel()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, taken.size)
        assertEquals(1, fragments.backStackEntryCount)

        compose.runOnUiThread { BackNavigationConsumer(MNResponder { false }, 0).accept(IconGutterModel()) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, fragments.backStackEntryCount)
    }

    @Test
    fun gutterClicksReachTheirHandlerWithTheTappedModelOfTheirKind() {
        val tapped = ArrayList<Any?>()
        val icon = IconGutterModel()
        val text = TextGutterModel()
        val badge = BadgeGutterModel()
        GutterClickConsumer(0, MNConsumer { tapped += it }).accept(icon)
        GutterClickConsumer(3, MNConsumer { tapped += it }).accept(text)
        GutterClickConsumer(5, MNConsumer { tapped += it }).accept(badge)
        assertEquals(listOf<Any?>(icon, text, badge), tapped)
        assertThrows(ClassCastException::class.java) { GutterClickConsumer(3, MNConsumer { }).accept(icon) }
    }
}
