/*
 * Drives the profile screens end to end through the app and server helpers inherited from AppTest,
 * checking both what the screen shows and what the server's stored user record holds. One test
 * edits the signed-in user's profile, picks a new location and a suggested bio, and then backs out
 * through the unsaved-changes prompt. The other test works another member's menu to follow,
 * unfollow, report, block and unblock them. Each step waits for the UI before it asserts, so the
 * order of taps matters.
 */
package com.syrino.android

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.syrino.android.data.models.User
import com.syrino.android.ui.views.BadgeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The very tall screen qualifier lets long screens lay out in full, so views far down can be found
 * and tapped without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class ProfileTest : AppTest() {
    /**
     * Reads the first entry of the server's users array, which these tests use as the signed-in
     * user, so assertions see what the app last sent.
     */
    private fun me() = server.server.data.getAsJsonArray("users")[0].asJsonObject

    /**
     * Returns the ids under the key as longs. A missing array gives an empty list instead of
     * failing, so a list that was never set still equals emptyList.
     */
    private fun ids(key: String) = me().getAsJsonArray(key)?.map { it.asLong }.orEmpty()

    /**
     * Opens the More menu on the item that shows that text, then waits for its profile entry so
     * the next tap lands on an open menu.
     */
    private fun graceMenu() {
        app.tapIn("I'll bring a basket!", "More")
        app.waitFor("View Grace's profile")
    }

    /** Taps the badge after the one that shows the text: the location's edit badge. */
    private fun tapBadgeAfter(text: String) = compose.runOnUiThread {
        // first throws if no badge shows the text. The sibling at the next child index is the one
        // clicked, so the edit badge must sit directly after it in the same parent.
        val badge = app.views<BadgeView>().first { it.text.toString() == text }
        (badge.parent as ViewGroup).let { it.getChildAt(it.indexOfChild(badge) + 1) }.performClick()
    }

    /**
     * Finds an edit field by what it holds now, not by its label. An empty string finds the first
     * empty field.
     */
    private fun field(text: String): EditText = app.views<EditText>().first { it.text.toString() == text }

    @Test
    fun myProfileIsEditedWithLocationAndSuggestionsAndAsksBeforeLeavingUnsavedEdits() {
        app.open("Personal settings")
        app.tap("My profile")
        app.waitFor("Ada Lovelace", "Growers", "London, England", "Gardener and mathematician", "My garden blog", "I grow tomatoes in plot 4.")
        // Opens a nested events view from the profile, then returns with two back presses before
        // editing.
        app.tap("Events")
        app.tap("Town hall")
        app.waitFor("Seed swap", "Camera")
        app.back()
        app.back()
        app.tap("Edit profile")
        app.waitFor("Garden role", "Growers", "London, England", "We guessed your location. Tap it to confirm or edit it.", "My garden blog")
        assertEquals("Gardener and mathematician", field("Gardener and mathematician").text.toString())

        tapBadgeAfter("London, England")
        app.waitFor("Search for your city")
        // Typing part of a city name into the search's empty field brings up matching suggestions
        // to pick from.
        compose.runOnUiThread { field("").setText("Par") }
        app.tap("Paris, France")
        app.waitFor("Paris, France", "Growers")
        // The pick is written to the current user model right away, before anything is saved.
        assertEquals("Paris, France", User.current().location)

        app.tap("Get me started")
        app.tap("I grow tomatoes and beans.")
        // field throws until the suggestion text sits in an edit field, so runCatching turns it
        // into a poll. The suggestion prompt is gone afterwards.
        app.waitUntil { runCatching { field("I grow tomatoes and beans.") }.isSuccess }
        assertFalse("Get me started" in app.texts())

        // Backing out with unsaved edits asks first. Keeping editing leaves the user marked dirty,
        // and Discard returns to the profile view.
        app.back()
        app.waitFor("Leave without saving?")
        app.tap("Keep editing")
        assertTrue(User.current().isDirty)
        app.back()
        app.tap("Discard")
        app.waitFor("Ada Lovelace", "Edit profile")
    }

    @Test
    fun aMembersMenuFollowsReportsAndBlocks() {
        app.open("Home")
        app.tap("Tomatoes are ripening early")
        graceMenu()
        app.tap("View Grace's profile")
        app.waitFor("Grace Hopper")
        // Another member's profile must not offer editing.
        assertFalse("Edit profile" in app.texts())
        app.back()
        graceMenu()
        app.tap("Follow")
        // Waits on the local user model, then checks that the server also stored the follow of
        // member 3.
        app.waitUntil { User.current().hasFollowedMember(3) }
        assertEquals(listOf(3L), ids("following_ids"))
        graceMenu()
        app.tap("Unfollow")
        app.waitUntil { !User.current().hasFollowedMember(3) }
        assertEquals(emptyList<Long>(), ids("following_ids"))

        graceMenu()
        app.tap("Report Grace")
        app.tap("Spam")
        app.waitFor("Report sent", "The hosts will review it. You can also block Grace Hopper.")
        // single throws unless exactly one report was recorded. Its fields name the member type,
        // the member's id and the chosen reason in lower case.
        val report = app.network().getAsJsonArray("reports").single().asJsonObject
        assertEquals(listOf("Member", "3", "spam"), listOf("object_type", "object_id", "reason").map { report[it].asString })
        app.tap("Block")
        app.waitFor("You have blocked Grace Hopper")
        assertEquals(listOf(3L), ids("blocked_ids"))

        // A blocked member's report is only confirmed; unblocking takes the block back.
        graceMenu()
        app.tap("Report Grace")
        app.tap("Other")
        app.waitFor("Your report on Grace Hopper was sent", "Okay")
        app.tap("Okay")
        graceMenu()
        app.tap("Unblock")
        app.waitFor("You have unblocked Grace")
        assertEquals(emptyList<Long>(), ids("blocked_ids"))
    }
}
