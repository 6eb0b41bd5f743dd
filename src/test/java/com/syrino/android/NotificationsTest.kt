/*
 * Compose UI tests of the notifications screen against the TestServer data of network 10, whose
 * "notifications" array the tests read and change directly. NotificationManager is a process-wide
 * object, so openNotifications clears it, opens the screen from the drawer and waits until exactly
 * PAGE_SIZE items are loaded. The tests then check paging, pull-to-refresh, marking read on the
 * server through each item's "read_by" list, the links opened, scrolling and the loading dialog.
 */
package com.syrino.android

import android.content.Intent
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

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private fun notifications() = server.server.network(10).getAsJsonArray("notifications").map { it.asJsonObject }

    /**
     * True when user 1 is in the notification's "read_by" array; first() throws if no notification
     * has that id.
     */
    private fun readByUser(id: Long) = notifications().first { it["id"].asLong == id }
        .getAsJsonArray("read_by").any { it.asLong == 1L }

    /**
     * The notifications list is the node that supports scrolling to an index.
     */
    private val list get() = compose.onNode(hasScrollToIndexAction())

    /** Opens the notifications screen from the drawer's item and waits for the first page. */
    private fun openNotifications() {
        // The manager outlives each test's activity.
        NotificationManager.clear()
        compose.waitWithLooper { compose.onAllNodesWithText("Notifications").fetchSemanticsNodes().isNotEmpty() }
        // The text can match more than one node, and the first match is clicked.
        compose.onAllNodesWithText("Notifications")[0].performClick()
        // The wait needs exactly PAGE_SIZE items, so it only ends when the server has at least a
        // full first page; the empty-list test opens the screen by hand for that reason.
        compose.waitWithLooper { NotificationManager.items.size == NotificationManager.PAGE_SIZE }
    }

    private fun shownTexts() = AppStart.visibleTexts(compose.activity)

    @Test
    fun theDrawersItemShowsTheNetworksNotificationsNewestFirst() {
        openNotifications()
        compose.waitWithLooper { "Niklaus welcomed you to Garden Club" in shownTexts() }
        val texts = shownTexts()
        // Newest first: the welcome notification must appear above the Seed Swap one.
        assertTrue(texts.indexOf("Niklaus welcomed you to Garden Club") < texts.indexOf("Radia joined Seed Swap"))
        assertTrue(compose.activity.supportFragmentManager.fragments.any { it is NotificationFragment })
    }

    @Test
    fun reachingTheEndLoadsTheNextPageUntilTheLastOne() {
        openNotifications()
        assertTrue(NotificationManager.hasNext)
        // Index PAGE_SIZE is one past the first page's last item, so reaching it requests the next
        // page.
        list.performScrollToIndex(NotificationManager.PAGE_SIZE)
        compose.waitWithLooper { NotificationManager.items.size == 12 }
        compose.waitWithLooper { !NotificationManager.hasNext }
        assertEquals("<b>Grace</b> commented on your post", NotificationManager.items.last().text)
        // 12 distinct ids across the pages means no page was loaded twice.
        assertEquals(12, NotificationManager.items.map { it.id }.distinct().size)
    }

    @Test
    fun pullingDownReloadsFromTheTop() {
        openNotifications()
        // The new notification is appended to the end of the server's array, yet after the reload
        // it is expected first.
        server.server.network(10).getAsJsonArray("notifications").add(JsonParser.parseString(
            """{"id": 1100, "text": "Ada posted a new photo", "avatar_url": "", "link": "https://syrino.app/spaces/10", "last_activity_at": 1797000000, "read_by": []}"""
        ))
        list.performTouchInput { swipeDown() }
        compose.waitWithLooper { NotificationManager.items.firstOrNull()?.id == 1100L }
        compose.waitWithLooper { "Ada posted a new photo" in shownTexts() }
    }

    @Test
    fun markAllAsReadMarksThemOnTheServer() {
        openNotifications()
        assertTrue(NotificationManager.hasUnreadNotifications())
        // Requires a clickable node with this text, which picks the button over any other node
        // showing the same words.
        compose.onNode(hasText("Mark all as read") and hasClickAction()).performClick()
        compose.waitWithLooper { !NotificationManager.hasUnreadNotifications() }
        assertTrue(notifications().all { it.getAsJsonArray("read_by").any { id -> id.asLong == 1L } })
        // The latest dialog must no longer be showing once all notifications are read.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun tappingANotificationMarksItReadAndOpensItsLink() {
        openNotifications()
        compose.waitWithLooper { "Niklaus welcomed you to Garden Club" in shownTexts() }
        assertFalse(readByUser(1012))
        // Clicks the notification's text view on the UI thread, which should mark it read on the
        // server and start a view intent.
        compose.runOnUiThread { AppStart.clickTextView(compose.activity, "Niklaus welcomed you to Garden Club") }
        compose.waitWithLooper { readByUser(1012) }
        compose.waitWithLooper { shadowOf(compose.activity).peekNextStartedActivity() != null }
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The opened address is the notification's link with "/notifications/" and its id
        // appended.
        assertEquals("https://syrino.app/spaces/10/notifications/1012", intent.dataString)
        assertTrue(NotificationManager.items.first { it.id == 1012L }.isRead)
    }

    @Test
    fun tappingTheTitleScrollsToTheTop() {
        openNotifications()
        list.performScrollToIndex(6)
        val fragment = compose.activity.supportFragmentManager.fragments.filterIsInstance<NotificationFragment>().single()
        // The list must have moved off the top first, or the later check for index 0 would pass
        // without the tap.
        compose.waitWithLooper { fragment.viewModel.lazyListState.firstVisibleItemIndex > 0 }
        // Uses the unmerged tree so the clickable title node is found on its own rather than
        // merged into its parent.
        compose.onNode(hasText("Notifications") and hasClickAction(), useUnmergedTree = true).performClick()
        compose.waitWithLooper { fragment.viewModel.lazyListState.firstVisibleItemIndex == 0 }
    }

    @Test
    fun theSettingsIconOpensNotificationSettings() {
        openNotifications()
        compose.onNode(hasContentDescription("Notification settings")).performClick()
        compose.waitWithLooper { AppStart.visibleTexts(compose.activity).containsAll(listOf("Notification settings", "Mentions")) }
    }

    @Test
    fun anEmptyListShowsTheEmptyState() {
        NotificationManager.clear()
        // Empties the server's array in place from the front, then opens the screen without
        // openNotifications, whose wait for a full page could never finish.
        server.server.network(10).getAsJsonArray("notifications").let { stored -> while (stored.size() > 0) stored.remove(0) }
        compose.waitWithLooper { compose.onAllNodesWithText("Notifications").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText("Notifications")[0].performClick()
        compose.waitWithLooper { compose.onAllNodesWithText("No notifications yet").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun anyEventOnTheBusHidesTheLoadingDialog() {
        openNotifications()
        compose.runOnUiThread { LoadingDialog.showDark() }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // NotificationMarkedAsReadEvent stands for any event on the bus here; the dialog is
        // expected to hide in response.
        MBApplication.scope.launch { MBApplication.eventBus.send(NotificationMarkedAsReadEvent) }
        compose.waitWithLooper { !ShadowDialog.getLatestDialog().isShowing }
    }
}
