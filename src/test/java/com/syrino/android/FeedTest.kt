/*
 * Drives the app's feed features on a Robolectric screen through the `app` helper from AppTest.
 * Each test opens a drawer entry or screen, taps texts inside a named card, and waits for texts to
 * appear or disappear, because loads and server calls finish later. It then checks what the fake
 * server recorded, such as `marked` flags on post ids, `post` records, reports and user data. That
 * way the screen and the server's data are both checked.
 */
package com.syrino.android

import android.content.Intent
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.webui.screens.WebFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tall 5000dp class default is replaced per test where needed: the first test's 470dp height
 * is what makes its feed load a second page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class FeedTest : AppTest() {
    /**
     * Reads `app.texts()` once and returns each title's index in that snapshot, or -1 for a title
     * not shown, so the indices can be compared; with texts [x, a, b], order("a", "b") gives [1,
     * 2].
     */
    private fun order(vararg titles: String) = app.texts().let { shown -> titles.map(shown::indexOf) }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun theDrawersFeedShowsItsCardsNewestFirstAndLoadsMoreAtTheEnd() {
        app.open("Home")
        app.waitFor("Introduce yourself", "Tomatoes are ripening early")
        // The test reads the RecyclerView's adapter count directly to see the page boundary, which
        // the text list alone does not show.
        val recycler = app.recycler()
        // One page of five: the prompt and the four newest posts, then the loading row.
        assertEquals(6, recycler.adapter!!.itemCount)
        // Scrolling to index 5, the loading row, brings on the next page; the count is awaited
        // rather than timed, and reaching 8 shows the second page arrived.
        compose.runOnUiThread { recycler.scrollToPosition(5) }
        app.waitUntil { recycler.adapter!!.itemCount == 8 }
        // Index 7 is the last row after the second page, where the oldest post sits.
        compose.runOnUiThread { recycler.scrollToPosition(7) }
        app.waitFor("Welcome to the garden club")
        assertTrue("Favourite herb?" in app.texts())
    }

    @Test
    fun cheersAndSavesReachTheServerAndTheSavedPostsFollow() {
        // Reading `drawerViewModel` throws until the activity has set it, so the test polls until
        // the read succeeds before navigating by hand.
        app.waitUntil { runCatching { compose.activity.drawerViewModel }.isSuccess }
        // The saved posts screen is opened first so that Home lands on top of it and `app.back()`
        // later returns to it with its list updated.
        compose.runOnUiThread { FragmentNavigator.showFragment(SavedPostsFragment()) }
        app.waitFor("Saved posts", "Welcome to the garden club")
        app.open("Home")
        // The cheer label carries the count: 2 before the tap and 3 after it.
        app.tapIn("Tomatoes are ripening early", "Cheer (2)")
        app.waitFor("Cheered (3)")
        // The count changes before the request is sent, so the server's mark is waited for.
        app.waitUntil { app.marked(501, "cheered_by") }
        app.tapIn("Tomatoes are ripening early", "Save")
        app.waitFor("Post saved. Tap to see your saved posts.")
        assertTrue(app.marked(501, "saved_by"))
        // The saved posts screen under the feed got the post at its top.
        app.back()
        app.waitFor("Saved posts", "Tomatoes are ripening early")
        // Destructures the two indices so the newly saved post can be checked to sit above the
        // post that was saved before.
        val (saved, older) = order("Tomatoes are ripening early", "Welcome to the garden club")
        assertTrue(saved < older)
        // Once saved, the card's button reads "Saved", and tapping it again unsaves the post.
        app.tapIn("Tomatoes are ripening early", "Saved")
        app.waitFor("Post unsaved")
        app.waitUntil { "Tomatoes are ripening early" !in app.texts() }
        assertFalse(app.marked(501, "saved_by"))
    }

    @Test
    fun aVoteInTheSpacesPollReachesTheServerAndTheCardShowsItsCounts() {
        app.open("Welcome")
        // Before the vote, Basil has 2 with the check mark for the user's own choice and Mint has
        // 0, out of 2 answers.
        app.waitFor("Favourite herb?", "Basil", "2 \u2713", "Mint", "0", "2 answers")
        app.tap("Mint")
        // The vote moves rather than adds: Basil drops to 1, Mint gets 1 with the mark, and the
        // total stays 2 answers.
        app.waitFor("Basil", "1", "Mint", "1 \u2713", "2 answers")
        // Collects answerer ids per choice in choice order; [[3], [1]] shows the voter's id moved
        // from the first choice to the second.
        val answerers = app.post(506)!!.getAsJsonArray("poll_choices").map { it.asJsonObject.getAsJsonArray("answerer_ids").map { id -> id.asLong } }
        assertEquals(listOf(listOf(3L), listOf(1L)), answerers)
        app.tap("2 answers")
        // The answer count opens the public answerers list, which is awaited until it shows a
        // choice and a voter.
        app.waitUntil { current() is PublicAnswerersFragment && app.texts().containsAll(listOf("Basil", "Grace Hopper")) }
    }

    @Test
    fun theSavedToastOpensTheSavedPosts() {
        app.open("Home")
        // For an article the toast says "Article saved", not "Post saved".
        app.tapIn("Composting basics", "Save")
        app.tap("Article saved. Tap to see your saved posts.")
        app.waitFor("Saved posts", "Composting basics", "Welcome to the garden club")
    }

    @Test
    fun theMenuOfAnothersPostMutesReportsHidesAndBlocks() {
        app.open("Home")
        app.tapIn("Tomatoes are ripening early", "More")
        // Another user's post offers report, hide and block, but no edit.
        app.waitFor("Cheer", "Save Post", "Mute Post", "Delete Post", "Share", "Report Post", "Hide Post", "Block Alan")
        assertFalse("Edit Post" in app.texts())
        app.tap("Mute Post")
        app.tap("Mute")
        app.waitFor("Post muted")
        // Muting records the user under both `muted_by` and `was_muted_by`.
        assertTrue(app.marked(501, "muted_by") && app.marked(501, "was_muted_by"))
        // Muted before: unmuting asks nothing.
        app.tapIn("Tomatoes are ripening early", "More")
        app.tap("Unmute Post")
        app.waitFor("Post unmuted")
        // Unmuting is checked only on `muted_by`; `was_muted_by` is not asserted.
        assertFalse(app.marked(501, "muted_by"))

        app.tapIn("Tomatoes are ripening early", "More")
        app.tap("Report Post")
        // The menu entry "It's spam" is stored as the reason "spam".
        app.tap("It's spam")
        app.waitFor("Report this Post?")
        app.tap("Report")
        app.waitUntil { "Tomatoes are ripening early" !in app.texts() }
        // `single()` fails the test if anything other than exactly one report was recorded.
        val report = app.network().getAsJsonArray("reports").single().asJsonObject
        assertEquals(listOf("501", "spam"), listOf(report["object_id"].asString, report["reason"].asString))

        app.tapIn("Composting basics", "More")
        // Menu labels follow the post type, so an article's entry reads "Hide Article".
        app.tap("Hide Article")
        app.tap("Hide")
        app.waitUntil { "Composting basics" !in app.texts() }
        assertTrue(app.marked(502, "hidden_by"))

        app.tapIn("Lesson 1: Soil", "More")
        app.tap("Block Alan")
        app.waitFor("Block Alan?")
        app.tap("Block")
        app.waitFor("You have blocked Alan")
        // Every feed loads again, without Alan's posts.
        app.waitUntil { "Lesson 1: Soil" !in app.texts() && "Seed swap" in app.texts() }
        assertFalse("Pruning workshop" in app.texts())
        // The first user record's first blocked id must be 2 after the block.
        assertEquals(2L, app.server.server.data.getAsJsonArray("users")[0].asJsonObject.getAsJsonArray("blocked_ids")[0].asLong)
    }

    @Test
    fun theMenuOfMyPostsSharesEditsAndDeletes() {
        app.open("Home")
        app.tapIn("Welcome to the garden club", "More")
        app.waitFor("Edit Post", "Delete Post", "Share")
        // On one's own post the report and block entries must be absent.
        assertFalse("Report Post" in app.texts() || "Block Ada" in app.texts())
        app.tap("Share")
        // Share starts a chooser; the real share intent sits inside it under EXTRA_INTENT, and its
        // text is the post's web link ending in 507.
        val chooser = shadowOf(app.activity).nextStartedActivity
        assertEquals("https://syrino.app/posts/507", chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        app.tapIn("Welcome to the garden club", "More")
        app.tap("Delete Post")
        app.waitFor("Deleted")
        app.waitUntil { "Welcome to the garden club" !in app.texts() }
        // A deleted post is gone from the server's data, so `post(507)` returns null.
        assertEquals(null, app.post(507))

        // A recurring event asks which of its dates to edit, then opens the web app's editor.
        app.tapIn("Seed swap", "More")
        app.tap("Edit Event")
        app.tap("This date only")
        // The editor is a WebFragment in `fragment_container`, polled for because it opens after
        // the dialog.
        app.waitUntil { app.activity.supportFragmentManager.findFragmentById(com.syrino.android.R.id.fragment_container) is WebFragment }
        val editor = app.activity.supportFragmentManager.findFragmentById(com.syrino.android.R.id.fragment_container)!!
        // The editor URL names event 503 and instance 901, the date chosen by "This date only".
        assertTrue(editor.requireArguments().getString("url")!!.endsWith("web/networks/10/events/503/edit?instance_id=901"))
        app.back()

        app.tapIn("Seed swap", "More")
        app.tap("Delete Event")
        app.tap("This date only")
        app.waitFor("Delete this event?")
        app.tap("Delete")
        app.waitUntil { "Seed swap" !in app.texts() }
        // Deleting only that date removes instance 901 and keeps the event with instances 902 and
        // 903.
        assertEquals(listOf(902L, 903L), app.post(503)!!["event"].asJsonObject.getAsJsonArray("instances").map { it.asJsonObject["id"].asLong })
    }
}
