/*
 * Starts a fake server and the main activity under Robolectric and checks two screens. The first
 * is an announcement that shows its title, HTML body and creator, and opens the creator's profile.
 * The second is an image dialog that closes from its button. texts reads the visible text, and
 * waitForMainScreen waits until the main screen shows Welcome.
 */
package com.syrino.android

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MainActivity
import com.syrino.android.data.models.Announcement
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.features.profile.constants.ProfileScrollTarget
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.screens.AnnouncementFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnouncementTest {
    private val server = TestServer()
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The server is the outer rule, so it is up before the activity launches and shuts down after
     * the activity ends.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(server).around(compose)

    private fun texts() = AppStart.visibleTexts(compose.activity)

    private fun waitForMainScreen() =
        compose.waitWithLooper { compose.onAllNodesWithText("Welcome").fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theAnnouncementsCreatorOpensTheirProfileLoadedFromTheServer() {
        waitForMainScreen()
        // The body's bold tags are rendered as formatting, so the visible text reads Bring gloves.
        val announcement = Announcement(7, "Garden day", "Bring <b>gloves</b>", Announcement.Creator(2, "A. Turing"))
        compose.runOnUiThread { FragmentNavigator.showFragment(AnnouncementFragment.create(announcement)) }
        compose.waitWithLooper { "Posted by A. Turing" in texts() }
        assertTrue(listOf("Garden day", "Bring gloves").all { it in texts() })

        AppStart.clickTextView(compose.activity, "Posted by A. Turing")
        // The profile shows the full name loaded from the server, not the announcement's short
        // form.
        compose.waitWithLooper { "Alan Turing" in texts() }
        val profile = compose.activity.supportFragmentManager.fragments.filterIsInstance<LegacyProfileFragment>().single()
        // Opened from an announcement, the profile keeps the default scroll target.
        assertEquals(ProfileScrollTarget.DEFAULT, profile.requireArguments().getSerializable(ProfileFragment.ARGUMENT_SCROLL_TARGET))
    }

    @Test
    fun theImageViewerClosesFromItsButton() {
        waitForMainScreen()
        val dialog = ViewImageDialog.createUsingUrl("http://127.0.0.1:9/photo.png")
        compose.runOnUiThread { dialog.show(compose.activity.supportFragmentManager, null) }
        compose.waitWithLooper { dialog.view != null }
        // Binding the dialog's view finds its close button. After the click, the dialog must leave
        // the fragment manager.
        compose.runOnUiThread { ViewImageDialogBinding.bind(dialog.requireView()).closeButton.performClick() }
        compose.waitWithLooper { !dialog.isAdded }
    }
}
