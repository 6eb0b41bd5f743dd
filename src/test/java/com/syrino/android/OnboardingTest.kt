/*
 * Drives onboarding and error handling end to end under Robolectric. Each test waits for the
 * welcome screen and then pushes numbered events through EventConsumer on the UI thread. It types
 * into the visible EditText fields in order, taps by label and waits for screens, texts or session
 * state. Afterwards it reads the fake server behind AppTest to check what the app sent. Sessions
 * for networks 10 and 20 are removed after each test.
 */
package com.syrino.android

import android.widget.EditText
import app.handlers3.EventConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.user.InviteRequestUpdateData
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.ui.components.TextModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnboardingTest : AppTest() {
    /**
     * Hands value to the consumer for that type on the UI thread, so any screen change it starts
     * happens on the thread that may touch views.
     */
    private fun accept(type: Int, value: Any?) = compose.runOnUiThread { EventConsumer(type).accept(value) }

    /**
     * Fills the EditText fields in the order app.views returns them. zip stops at the shorter
     * list, so spare texts are dropped and spare fields keep their contents.
     */
    private fun type(vararg texts: String) = compose.runOnUiThread { app.views<EditText>().zip(texts).forEach { (field, text) -> field.setText(text) } }

    // Signing in or up replaces a network's session, which the app keeps for the tests after.
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    @Test
    fun aNetworkFoundByNameIsEnteredAfterSigningInAndAWrongPasswordIsRefused() {
        app.waitFor("Welcome")
        // Network 20's session is removed here, so signing in to it has to start with no saved
        // session.
        AppSession.removeSession(20)
        // Kept so the test can switch back to this network at the end.
        val garden = Network.current()
        accept(15, ButtonModel())
        app.waitFor("Find your network")
        type("chess")
        app.waitFor("Chess Circle")
        // Typing filters the list: a network that doesn't match the query must leave the visible
        // texts.
        assertTrue("Garden Club" !in AppStart.visibleTexts(current()!!.requireView()))
        app.tap("Chess Circle")
        app.waitUntil { current() is ExternalSignInFragment }
        type("alan@example.org", "tomatoes")
        app.tap("Sign in")
        // A wrong password must show an error and leave the sign-in screen open for a second try
        // with the same fields.
        app.waitFor("Wrong email or password")
        app.tap("OK")
        type("alan@example.org", "enigma")
        app.tap("Sign in")
        // A successful sign-in shows as network 20 becoming current with no fragment left on top.
        app.waitUntil { Network.current().id == 20L && current() == null }
        assertEquals(2L, User.current().id)

        // A saved network is switched to at once; the current one only closes the screens over it.
        accept(5, null)
        app.waitUntil { current() is InviteFragment }
        accept(23, Network.current())
        app.waitUntil { current() == null }
        accept(23, garden)
        app.waitUntil { Network.current().id == 10L }
    }

    @Test
    fun signingUpMakesAMemberAndTheNetworkListIsRequestedByEmail() {
        app.waitFor("Welcome")
        accept(19, TextModel())
        app.waitFor("Sign up", "Garden Club")
        type("Katherine", "Johnson", "katherine@example.org", "orbits")
        app.tap("Sign up")
        // The new member is told apart from the starting user with id 1, and the sign-up screen
        // must be closed.
        app.waitUntil { User.current().id != 1L && current() == null }
        // The fake server's users array must contain the typed email. The null check skips entries
        // that have no email field.
        assertTrue(server.server.data.getAsJsonArray("users").any { it.asJsonObject["email"].let { email -> email != null && email.asString == "katherine@example.org" } })

        accept(22, ExternalOnboardingFooterModel())
        app.waitFor("Email me my networks")
        type("ada@example.org")
        app.tap("Send")
        app.waitFor("We sent the networks of ada@example.org to that address.")
        // single() also checks that exactly one request reached the server.
        assertEquals("ada@example.org", server.server.data.getAsJsonArray("network_list_requests").single().asString)

        // A flow that is left closes its screens.
        accept(20, TextModel())
        app.waitUntil { current() is ExternalSignInFragment }
        accept(11, ButtonModel())
        app.waitUntil { current() == null }
    }

    @Test
    fun theHostsAnswerShowsItsAlertOrFailsAndErrorsAreShown() {
        app.waitFor("Welcome")
        // Both approval flags give the approved alert. The paid flag alone gives the pending
        // alert. Neither flag gives the failure alert with Relaunch.
        accept(10, InviteRequestUpdateData(isPrivateHostApproval = true, isPaidHostApproval = true))
        app.waitFor("The hosts of Garden Club approved your request to join.", "Enter network")
        app.tap("Enter network")
        app.waitUntil { current() == null }
        accept(10, InviteRequestUpdateData(isPaidHostApproval = true))
        app.waitFor("Thanks for joining Garden Club. The hosts will approve your request soon.", "Continue")
        app.tap("Continue")
        app.waitUntil { current() == null }
        accept(10, InviteRequestUpdateData())
        app.waitFor("Something went wrong.", "Relaunch")

        // Each error route below shows its message in a dialog closed with OK, except the last
        // one, which shows an inline text offering a retry.
        accept(1, CommandError(500, "Server down"))
        app.waitFor("Server down")
        app.tap("OK")
        accept(24, false)
        app.waitFor("Something went wrong.")
        app.tap("OK")
        accept(25, AppSessionResult.generalFailure(CommandError(404, "No network 30")))
        app.waitFor("No network 30")
        app.tap("OK")
        accept(8, CommandError(500, "Server down"))
        app.waitFor("Something went wrong. Tap to try again.")
    }

    @Test
    fun aNotificationIsMarkedReadAndItsLinkOpened() {
        app.waitFor("Welcome")
        // The notification's link points at post 501 in network 10, so handling it must open the
        // post detail screen.
        accept(7, NotificationData(1005, "", null, "https://syrino.app/spaces/10/posts/501", 0, false))
        app.waitUntil { current() is PostDetailFragment }
        // Read state is checked on the server: notification 1005 in network 10 must list user 1 in
        // read_by. first throws if that notification is missing.
        app.waitUntil { server.server.network(10).getAsJsonArray("notifications").map { it.asJsonObject }.first { it["id"].asLong == 1005L }.getAsJsonArray("read_by").any { it.asLong == 1L } }
    }
}
