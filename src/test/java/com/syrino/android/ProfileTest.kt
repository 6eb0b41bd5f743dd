package com.syrino.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import com.syrino.android.contexts.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class ProfileTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()
    private val app = FeedDriver(compose, server)

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private fun me() = server.server.data.getAsJsonArray("users")[0].asJsonObject

    private fun ids(key: String) = me().getAsJsonArray(key)?.map { it.asLong }.orEmpty()

    private fun graceMenu() {
        app.tapIn("I'll bring a basket!", "More")
        app.waitFor("View Grace's profile")
    }

    @Test
    fun aMembersMenuFollowsReportsAndBlocks() {
        app.open("Home")
        app.tap("Tomatoes are ripening early")
        graceMenu()
        app.tap("Follow")
        app.waitUntil { ids("following_ids") == listOf(3L) }
        graceMenu()
        app.tap("Unfollow")
        app.waitUntil { ids("following_ids").isEmpty() }

        graceMenu()
        app.tap("Report Grace")
        app.tap("Spam")
        app.waitFor("Report sent", "The hosts will review it. You can also block Grace Hopper.")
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
