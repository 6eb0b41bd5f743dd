/*
 * Drives ActionDispatcher through many selector numbers against a Robolectric app backed by a fake
 * server. Each case is judged by the screen it opens, the JSON it writes into the server data, or
 * the state it leaves on its target and argument. Every dispatch and fragment change goes through
 * compose.runOnUiThread, and the assertions then poll with app.waitUntil or app.waitFor, because
 * the dispatched work can finish on later main-looper turns. The After hook removes sessions 10
 * and 20 and pops onboarding strategies until none is active, so sign-in and onboarding state do
 * not carry into the next test.
 */
package com.syrino.android

import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateListOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions2.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.HashtagData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.onboarding.external.component.ExternalOnboardingFooterModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragmentModel
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragmentModel
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPaidScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalPrivateScreeningQuestionsFragmentModel
import com.syrino.android.features.onboarding.internal.screens.user.questions.InternalScreeningQuestionsFragmentModel
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.search.HighlightedHashtags
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.fragments.SettingsDeleteAccountFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationModel
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackItem
import com.syrino.android.ui.compose.components.avatar.stack.AvatarStackModel
import com.syrino.android.ui.compose.components.image.ImageModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.SmallDialog
import galtetro.DemoPageableModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicBoolean
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class ProfileActionDispatcherTest : AppTest() {
    /**
     * The loop ends only once ExternalOnboarding.isActive turns false, so each popCurrentStrategy
     * call has to bring it closer to inactive.
     */
    @After
    fun forget() = compose.runOnUiThread {
        listOf(10L, 20L).forEach(AppSession::removeSession)
        while (ExternalOnboarding.isActive) ExternalOnboarding.navigator.popCurrentStrategy()
    }

    /**
     * Shows the fragment on the UI thread through FragmentNavigator, the same navigator the
     * dispatched cases use.
     */
    private fun show(fragment: Fragment) = compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }

    /**
     * Builds a one-off ActionDispatcher and runs it on the UI thread; the selector chooses the
     * case, and each test passes the target and argument types that case works on.
     */
    private fun run(target: Any?, argument: Any?, selector: Int) = compose.runOnUiThread { ActionDispatcher(target, argument, selector).run() }

    /**
     * Reads a user straight from the fake server's JSON, treating ids as 1-based positions in the
     * users array: user(1) is index 0.
     */
    private fun user(id: Int) = server.server.data.getAsJsonArray("users")[id - 1].asJsonObject

    /**
     * Matches on the field's current text, so after a field is retyped it has to be looked up by
     * its new text, as the links check does with "not a link".
     */
    private fun field(text: String) = app.views<EditText>().first { it.text.toString() == text }

    /**
     * Takes a lookup lambda rather than a view, so the field is found on the UI thread at the
     * moment of typing.
     */
    private fun type(field: () -> EditText, text: String) = compose.runOnUiThread { field().setText(text) }

    /**
     * Only valid while the current screen is a WebFragment; the cast or the !! throws otherwise.
     */
    private fun webUrl() = (current() as WebFragment).requireArguments().getString("url")!!

    @Test
    fun aMembersLinkOpensTheirProfileWithBadgesSimilaritiesFollowCountsAndAbout() {
        // Delivers the deep link as a new intent to the running activity, as the system does for
        // an app that is already open.
        compose.runOnUiThread { app.activity.onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://syrino.app/spaces/10/members/current_user"))) }
        app.waitFor("Ada Lovelace", "Growers", "Edit profile", "Gardener and mathematician", "Plots", "Activity", "See more", "Role", "Plot captain",
            "Ambassador", "Gold ambassador", "Garden role", "London, England", "We guessed your location. Tap it to confirm or edit it.",
            "1 follower", "0 following", "Invited members", "Grace Hopper", "My garden blog", "Getting Started", "Vegetables",
            "About me", "I grow tomatoes in plot 4.", "Events")
        // Similarities are offered only on another member's profile, not on the member's own.
        assertFalse("Show similarities" in app.texts())

        app.tap("Grace Hopper")
        app.waitFor("Show similarities", "Similar members", "Invited by", "Ada Lovelace", "0 followers", "1 following", "Follow")
        assertFalse("Edit profile" in app.texts())
        app.tap("Show similarities")
        app.waitFor("You are both in Welcome.")
        app.tap("Follow")
        app.waitFor("1 follower", "Unfollow")
        // Following is stored on the follower: after the tap, user 1's following_ids holds exactly
        // user 3.
        assertEquals(listOf(3L), user(1).getAsJsonArray("following_ids").map { it.asLong })
        app.tap("1 following")
        app.waitFor("Following", "Ada Lovelace")
    }

    @Test
    fun theProfileEditorSavesAndItsLinksAndLocationEditorsCheckAndSave() {
        app.open("Personal settings")
        app.tap("Edit profile")
        app.waitFor("Gardener and mathematician", "Cancel", "Save")
        val editor = current() as ProfileEditFragment
        type({ field("Gardener and mathematician") }, "Beekeeper")
        editor.pickedResultId = 41
        app.tap("Save")
        app.waitFor("Profile saved")
        assertEquals("Beekeeper", user(1)["mini_bio"].asString)
        // The toast is not the end of saving: the editor closes and an ai_ratings request shows up
        // in the network log afterwards, so this waits for both.
        app.waitUntil { app.network().has("ai_ratings") && current() !is ProfileEditFragment }

        show(PersonalLinksEditFragment.create())
        // An invalid URL blocks saving with an error, and the field keeps "not a link", which is
        // then used to find it again.
        type({ field("https://example.org/garden") }, "not a link")
        app.tap("Save")
        app.waitFor("Fix the errors before saving")
        type({ field("not a link") }, "https://example.org/bees")
        app.tap("Save")
        // The saved link is read back as the first entry of personal_links on the server.
        app.waitUntil { user(1).getAsJsonArray("personal_links")[0].asJsonObject["url"].asString == "https://example.org/bees" && current() !is PersonalLinksEditFragment }

        show(SearchLocationFragment.create(true))
        // Typing the prefix "Par" brings up "Paris, France" as a suggestion to tap.
        type({ app.views<EditText>().last() }, "Par")
        app.tap("Paris, France")
        // Uses ?. because location may be absent from the user JSON until the save arrives.
        app.waitUntil { user(1)["location"]?.asString == "Paris, France" }
    }

    @Test
    fun theOnboardingStepsRunTheirActionsThenGoForward() {
        app.waitFor("Welcome")
        // Begins the multi-tenant launch strategy, which opens the network search screen; it is
        // reused below to restart onboarding before each step.
        val begin = { compose.runOnUiThread { ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT) } }
        begin()
        app.waitUntil { current() is ExternalNetworkSearchFragment }
        // The next button is marked busy first, so the test can check that the dispatch clears it.
        val footer = ExternalOnboardingFooterModel().apply { nextButton.markBusy() }
        run(footer, ExternalNetworkNameFragmentModel(), 0)
        app.waitUntil { current() is ExternalSignInFragment }
        assertFalse(footer.nextButton.isBusy)

        val ran = ArrayList<Boolean>()
        // Selectors 4, 5 and 18 each get a fresh onboarding run, and each is expected to end on
        // the sign-in screen.
        listOf(4 to ExternalPaidScreeningQuestionsFragmentModel(), 5 to ExternalPrivateScreeningQuestionsFragmentModel(), 18 to ExternalWalletConfirmationModel())
            .forEach { (selector, model) ->
                begin()
                app.waitUntil { current() is ExternalNetworkSearchFragment }
                // The action adds true only if it is invoked while the search screen is still
                // current, before the step moves on to sign-in.
                run(MNAction { ran += current() is ExternalNetworkSearchFragment }, model, selector)
                app.waitUntil { current() is ExternalSignInFragment }
            }
        assertEquals(listOf(true, true, true), ran)
        show(SettingsRootFragment())
        app.waitUntil { current() is SettingsRootFragment }
        // Selector 6 starts from settings; the checks are only that the action ran once more (4
        // entries) and that sign-in opened, not what it recorded.
        run(MNAction { ran += false }, InternalScreeningQuestionsFragmentModel(), 6)
        app.waitUntil { current() is ExternalSignInFragment }
        assertEquals(4, ran.size)

        val signIn = ExternalSignInFragmentModel()
        signIn.emailField.inputText = MNString.fromString("alan@example.org")
        // Selector 1 with a valid email opens a new-password web page, with the @ percent-encoded
        // in the query.
        run(signIn, FragmentNavigator.subscriptionHandler, 1)
        app.waitUntil { current() is WebFragment }
        assertTrue(webUrl().endsWith("web/password/new?email=alan%40example.org"))
        // An invalid address leaves the stored credentials at the last valid email.
        signIn.emailField.inputText = MNString.fromString("not an email")
        run(signIn, FragmentNavigator.subscriptionHandler, 1)
        assertEquals("alan@example.org", ExternalOnboarding.userCredentials.email)

        val search = ExternalNetworkSearchFragmentModel()
        // With an empty term, selector 3 keeps the previous search argument instead of clearing
        // it, so "Garden" survives the second call.
        run(SearchBarModel().apply { searchTerm = "Garden" }, search, 3)
        run(SearchBarModel(), search, 3)
        assertEquals("Garden", search.searchResults.searchArgument)

        val signUp = ExternalSignUpFragmentModel().apply {
            firstName = "Mary"
            lastName = "Somerville"
            email = "mary@example.org"
            password = "tides"
        }
        // Written from the UI thread by the callback and read by the polling test thread.
        val finished = AtomicBoolean()
        run(signUp, MNAction { finished.set(true) }, 2)
        app.waitUntil { finished.get() }
        // Success is judged by a new user with this email in the server data, not by the UI.
        assertTrue(server.server.data.getAsJsonArray("users").any { it.asJsonObject["email"]?.asString == "mary@example.org" })
    }

    @Test
    fun thePlanHostsTheQuizAndTheSearchModelsFollowTheirCases() {
        app.waitFor("Welcome")
        // Selector 7 takes a label as the target and the plan screen as the argument, and shows a
        // hosts list for the plan's space 501.
        val plan = InternalPlanAboutFragment().apply { space = BundleThinData(501, "Garden Pass") }
        run("Hosts", plan, 7)
        app.waitFor("Hosts", "Ada Lovelace \u2022 Host")

        // Arguments are set before showing, so the quiz opens lesson 505 under the title "Quiz".
        val quiz = QuizFragment().apply { arguments = android.os.Bundle().apply { putLong("lesson_id", 505); putString("title", "Quiz") } }
        show(quiz)
        app.waitFor("Quiz")
        // Selector 13 submits the quiz: the screen closes and post 505 records one attempt with id
        // 1.
        run(quiz, quiz.viewModel, 13)
        app.waitUntil { current() !is QuizFragment }
        assertEquals(listOf(1L), app.post(505)!!.getAsJsonArray("quiz_attempts").map { it.asLong })

        val search = SearchFragmentModel().apply { spaceId = 10 }
        run(SearchBarModel().apply { searchTerm = "tomato" }, search, 14)
        // Selector 14 writes the term and the model's space id into the shared SearchResults
        // object.
        assertEquals("tomato" to 10L, SearchResults.searchTerm to SearchResults.spaceId)
        // A search in space 10 shows a single badge, "Garden Club", resolved to text with the
        // activity as context.
        assertEquals("Garden Club", search.filterAndSortBadgeListModel.badges.single().text.get(app.activity))
        assertEquals(SearchFragmentModel.SearchState.NO_RESULTS, search.searchState)
        // An empty term resets the search state to INITIAL.
        run(SearchBarModel(), search, 14)
        assertEquals(SearchFragmentModel.SearchState.INITIAL, search.searchState)

        // A fresh PhasedContainerModel is attached so the phases below start from known values.
        search.phasedContainerModel = PhasedContainerModel()
        // Selector 15: an empty hashtag list leaves phase 0 and idle, while one hashtag moves the
        // container to phase 2.
        run(search, HighlightedHashtags(emptyList()), 15)
        assertEquals(0 to true, search.phasedContainerModel!!.phase to search.phasedContainerModel!!.isIdle)
        run(search, HighlightedHashtags(listOf(HashtagData("tomatoes", 3))), 15)
        assertEquals(2, search.phasedContainerModel!!.phase)
    }

    @Test
    fun theDialogListAndSettingsCasesCloseRemoveReturnAndSignOut() {
        app.open("Home")
        app.waitFor("Tomatoes are ripening early")
        // Post 504 in the feed is an event, so its card is cast to EventCard.
        val card = Feed.getPostCard(504) as EventCard
        // Selector 28 opens the event's message page with the RSVP answer in the query.
        run(card, RsvpResponse.YES, 28)
        app.waitUntil { current() is WebFragment }
        assertTrue(webUrl().endsWith("web/networks/10/events/504/message?rsvp=yes"))
        val heard = ArrayList<Any?>()
        // Selector 29 opens the event's calendar page and hands the opened URL to the consumer.
        run(card, MNConsumer<Any?> { heard += it }, 29)
        app.waitUntil { webUrl().endsWith("web/networks/10/calendar?event_id=504") }
        assertEquals(listOf(webUrl()), heard)

        // The popup's button goes idle, and the screen under it hears the acceptance.
        val root = SettingsRootFragment()
        show(root)
        app.waitUntil { current() is SettingsRootFragment }
        // The popup starts out processing and the button busy, so the asserts can see selector 17
        // clear both.
        val popup = StrictPrivacyPopup().apply { isProcessing = true }
        val button = ButtonModel().markBusy()
        compose.runOnUiThread { FullScreenContainerDialog(app.activity).show() }
        run(button, popup, 17)
        assertFalse(button.isBusy || popup.isProcessing)
        // The acceptance lands as a boolean in the root fragment's arguments under
        // Key::accepted_tos.
        assertTrue(root.requireArguments().getBoolean("Key::accepted_tos"))
        // Selector 25 copies the intent's save extra into the root fragment's arguments.
        run(root, Intent().putExtra("save", true), 25)
        assertTrue(root.requireArguments().getBoolean("save"))

        val closed = AtomicBoolean()
        // The listener receives an Intent that may be null; only a true save extra counts as a
        // save.
        val dialog = SmallDialog().apply { addOnDismissListener { closed.set(it?.getBooleanExtra("save", false) == true) } }
        compose.runOnUiThread { dialog.show() }
        app.waitUntil { dialog.isAdded }
        val saved = AtomicBoolean()
        // Selector 26 ties the AtomicBoolean to the dialog, and after a manual dismiss both the
        // listener and the flag have to report a save.
        run(saved, dialog, 26)
        compose.runOnUiThread { dialog.dismiss() }
        app.waitUntil { closed.get() && saved.get() }

        val container = BaseContainerDialog(app.activity)
        compose.runOnUiThread { container.show() }
        // Selector 23 closes the container dialog and runs the action.
        run(container, MNAction { heard += "action" }, 23)
        app.waitUntil { !container.isShowing }
        assertEquals("action", heard.last())
        val mb = MBDialog()
        compose.runOnUiThread { FragmentNavigator.showDialog(mb) }
        // Selector 24 dismisses the MBDialog, and the wait also needs the back stack to be empty.
        run(mb, root, 24)
        app.waitUntil { !mb.isAdded && app.activity.supportFragmentManager.backStackEntryCount == 0 }

        // Lists drop a removed row; avatars and pages show.
        val texts = MutableList(3) { TextComponent(TextModel().setTextAsHtml("Row $it")) as com.syrino.android.ui.components.todo.base.BaseComponent<*, *> }
        val adapter = ComponentAdapter().apply { components += texts }
        val source = LegacySimpleIndexablePageableModel(listOf("A"))
        val legacy = LegacyComponentAdapter(root, source) { TextComponent(TextModel().setTextAsHtml(it)) }
        // Each adapter is put into a RecyclerView added to the activity's content view, so it lays
        // out real rows.
        val lists = listOf(adapter, legacy).map { list ->
            RecyclerView(app.activity).apply { layoutManager = LinearLayoutManager(app.activity); this.adapter = list }
                .also { compose.runOnUiThread { (app.activity.findViewById<FrameLayout>(android.R.id.content)).addView(it) } }
        }
        app.waitUntil { lists.all { it.childCount > 0 } }
        // The backing data changes first; the dispatches then have to update the lists, from 3
        // rows to 2 and from 1 row to 0.
        compose.runOnUiThread {
            adapter.components.removeAt(1)
            source.clear()
        }
        // The view holder is looked up while the list still shows the old rows, since nothing has
        // been notified yet.
        run(adapter, lists[0].findViewHolderForAdapterPosition(1), 19)
        app.waitUntil { lists[0].childCount == 2 }
        run(legacy, lists[1].findViewHolderForAdapterPosition(0), 20)
        app.waitUntil { lists[1].childCount == 0 }

        val avatars = mutableStateListOf(AvatarStackItem(9, ImageModel.simpleAvatarImageModel(null)))
        val items = listOf(1L, 3L).map { AvatarStackItem(it, ImageModel.simpleAvatarImageModel(null), isVisible = false) }
        // Selector 21 replaces the state list with the model's items made visible: item 9 goes,
        // and items 1 and 3 show.
        run(avatars, AvatarStackModel(items), 21)
        assertEquals(items.map { it.copy(isVisible = true) }, avatars.toList())
        // Selector 22 fetches into the demo model; the first fetch reports 5, and the list holds
        // 10 items.
        val demo = DemoPageableModel()
        run(demo, MNConsumer<Any?> { heard += it }, 22)
        app.waitUntil { heard.last() == 5 }
        assertEquals(10, demo.getItemsList().size)
        // Past 15 items a fetch reports none and ends the list, adding nothing later.
        repeat(6) { demo.getItemsList().add("Item ${10 + it}") }
        // After 6 items are added by hand, 16 in all, the fetch reports 0.
        run(demo, MNConsumer<Any?> { heard += it }, 22)
        app.waitUntil { heard.last() == 0 }
        // Advances the main looper by 2.1 s so any delayed append would have run; the size must
        // still be 16 and hasNext false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(listOf(16, 0), listOf(demo.getItemsList().size, heard.last()))
        assertFalse(demo.hasNext)

        // Blocks user 3 on the server so selector 27 has a block to lift.
        user(1).add("blocked_ids", com.google.gson.JsonArray().apply { add(3) })
        // Selector 27 unblocks the given user and runs the action; user 1's blocked list must end
        // empty.
        run(UserData(3, "Grace", "Hopper", false, listOf(101), true), MNAction { heard += "unblocked" }, 27)
        app.waitUntil { heard.last() == "unblocked" }
        assertEquals(0, user(1).getAsJsonArray("blocked_ids").size())

        show(SettingsDeleteAccountFragment())
        // Signing out returns to network search and drops the user token for session 10.
        app.tap("Sign out")
        app.waitUntil { current() is ExternalNetworkSearchFragment }
        assertFalse(AppSession.hasUserToken(10))
    }
}
