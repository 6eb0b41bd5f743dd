package com.syrino.android

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.google.gson.JsonParser
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.api.NotificationMarkedAsReadEvent
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.dialogs.LoadingDialog
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private fun waitUntil(condition: () -> Boolean) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        condition()
    }

    private fun notifications() = server.server.network(10).getAsJsonArray("notifications").map { it.asJsonObject }

    private fun readByUser(id: Long) = notifications().first { it["id"].asLong == id }
        .getAsJsonArray("read_by").any { it.asLong == 1L }

    private val list get() = compose.onNode(hasScrollToIndexAction())

    /** Opens the notifications screen from the drawer's item and waits for the first page. */
    private fun openNotifications() {
        // The manager outlives each test's activity.
        NotificationManager.clear()
        waitUntil { compose.onAllNodesWithText("Notifications").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Notifications")[0].performClick()
        waitUntil { NotificationManager.items.size == NotificationManager.PAGE_SIZE }
    }

    private fun shownTexts() = AppStart.visibleTexts(compose.activity)

    @Test
    fun theDrawersItemShowsTheNetworksNotificationsNewestFirst() {
        openNotifications()
        waitUntil { "Niklaus welcomed you to Garden Club" in shownTexts() }
        val texts = shownTexts()
        assertTrue(texts.indexOf("Niklaus welcomed you to Garden Club") < texts.indexOf("Radia joined Seed Swap"))
        assertTrue(compose.activity.supportFragmentManager.fragments.any { it is NotificationFragment })
    }

    @Test
    fun reachingTheEndLoadsTheNextPageUntilTheLastOne() {
        openNotifications()
        assertTrue(NotificationManager.hasNext)
        list.performScrollToIndex(NotificationManager.PAGE_SIZE)
        waitUntil { NotificationManager.items.size == 12 }
        waitUntil { !NotificationManager.hasNext }
        assertEquals("<b>Grace</b> commented on your post", NotificationManager.items.last().text)
        assertEquals(12, NotificationManager.items.map { it.id }.distinct().size)
    }

    @Test
    fun pullingDownReloadsFromTheTop() {
        openNotifications()
        server.server.network(10).getAsJsonArray("notifications").add(JsonParser.parseString(
            """{"id": 1100, "text": "Ada posted a new photo", "avatar_url": "", "link": "https://syrino.app/spaces/10", "last_activity_at": 1797000000, "read_by": []}"""
        ))
        list.performTouchInput { swipeDown() }
        waitUntil { NotificationManager.items.firstOrNull()?.id == 1100L }
        waitUntil { "Ada posted a new photo" in shownTexts() }
    }

    @Test
    fun markAllAsReadMarksThemOnTheServer() {
        openNotifications()
        assertTrue(NotificationManager.hasUnreadNotifications())
        compose.onNode(hasText("Mark all as read") and hasClickAction()).performClick()
        waitUntil { !NotificationManager.hasUnreadNotifications() }
        assertTrue(notifications().all { it.getAsJsonArray("read_by").any { id -> id.asLong == 1L } })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun tappingANotificationMarksItReadAndOpensItsLink() {
        openNotifications()
        waitUntil { "Niklaus welcomed you to Garden Club" in shownTexts() }
        assertFalse(readByUser(1012))
        compose.runOnUiThread {
            val text = findText(compose.activity.window.decorView, "Niklaus welcomed you to Garden Club")
            generateSequence(text) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        }
        waitUntil { readByUser(1012) }
        waitUntil { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://syrino.app/spaces/10/notifications/1012", intent.dataString)
        assertTrue(NotificationManager.items.first { it.id == 1012L }.isRead)
    }

    @Test
    fun tappingTheTitleScrollsToTheTop() {
        openNotifications()
        list.performScrollToIndex(6)
        val fragment = compose.activity.supportFragmentManager.fragments.filterIsInstance<NotificationFragment>().single()
        waitUntil { fragment.viewModel.lazyListState.firstVisibleItemIndex > 0 }
        compose.onNode(hasText("Notifications") and hasClickAction(), useUnmergedTree = true).performClick()
        waitUntil { fragment.viewModel.lazyListState.firstVisibleItemIndex == 0 }
    }

    @Test
    fun theSettingsIconOpensNotificationSettings() {
        openNotifications()
        compose.onNode(hasContentDescription("Notification settings")).performClick()
        waitUntil { compose.onAllNodesWithText("Notification settings").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anEmptyListShowsTheEmptyState() {
        NotificationManager.clear()
        server.server.network(10).getAsJsonArray("notifications").let { stored -> while (stored.size() > 0) stored.remove(0) }
        waitUntil { compose.onAllNodesWithText("Notifications").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Notifications")[0].performClick()
        waitUntil { compose.onAllNodesWithText("No notifications yet").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anyEventOnTheBusHidesTheLoadingDialog() {
        openNotifications()
        compose.runOnUiThread { LoadingDialog.showDark() }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        MBApplication.scope.launch { MBApplication.eventBus.send(NotificationMarkedAsReadEvent) }
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
    }

    private fun findText(view: android.view.View, text: String): android.view.View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }
}
