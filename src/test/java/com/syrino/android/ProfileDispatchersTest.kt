/*
 * Exercises ProfileNavigationAction, ProfileCallbackDispatcher, IndexClickHandler,
 * IconGroupComponent, ProfileScreenFunction and SettingsClickHandler. Each is built with a case
 * number and called directly, and the test then checks the screen, opened link, dialog or shared
 * state it leaves. Navigation results are read through current(), external links through
 * Robolectric's shadow of the activity, and the loading spinner through the latest dialog. Calls
 * that touch views or fragments run on the UI thread through compose.runOnUiThread, and waits poll
 * until the asynchronous work settles.
 */
package com.syrino.android

import android.widget.FrameLayout
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.features.profile.screens.ProfileScreenFunction
import com.syrino.android.features.profile.screens.MemberEventsListFragment
import com.syrino.android.features.profile.screens.CoverPhotoDialog
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.data.models.Event
import com.syrino.android.data.json.EventData
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.handlers2.IndexClickHandler
import buttons.ButtonBusyAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.models.User
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileCallbackDispatcher
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.search.SearchResults
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.ui.components.IconGroupComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.dialogs.LoadingDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import app.listeners.SettingsClickHandler
import com.syrino.android.features.onboarding.external.component.ExternalSignedInAsModel
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProfileDispatchersTest : AppTest() {

    /**
     * One ProfileNavigationAction per id, run on the UI thread; the id alone picks what it does.
     */
    private fun run(actionId: Int) = compose.runOnUiThread { ProfileNavigationAction(actionId).run() }

    /**
     * Takes the next activity the app started and returns its data URI, so each call uses up one
     * launch; null when nothing was started.
     */
    private fun openedLink(): String? = shadowOf(app.activity).nextStartedActivity?.data?.toString()

    /**
     * Looks only at the most recently created dialog, which in these tests is the loading spinner
     * when one was shown.
     */
    private fun loadingShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    @Test
    fun theProfileNavigationActionsGoBackOpenPurchasesAndLinksAndReloadTheUser() {
        app.open("Personal settings")
        app.waitUntil { current() is SettingsRootFragment }
        // Action 3 leaves the settings root.
        run(3)
        app.waitUntil { current() !is SettingsRootFragment }

        // Results are seeded first so action 12 can be seen clearing them.
        SearchResults.deliverResults(null, ListData(listOf("x"), false))
        run(12)
        assertNull(SearchResults.results)

        run(13)
        app.waitUntil { current() is SettingsPurchasesFragment }
        // Action 22 confirms the change with a message and leaves the purchases screen.
        run(22)
        app.waitFor("Your subscription is changed")
        app.waitUntil { current() !is SettingsPurchasesFragment }

        run(14)
        // Action 14 opens one store's subscription page without a spinner; once action 16 has
        // reloaded the user with the past-due flag, the same action opens the other store's page.
        assertEquals("https://play.google.com/store/account/subscriptions", openedLink())
        assertFalse(loadingShown())
        // The server data is edited so the reload in action 16 has new values to pick up.
        server.server.data.getAsJsonArray("users")[0].asJsonObject.addProperty("past_due_subscription_apple", true)
        server.server.data.getAsJsonArray("users")[0].asJsonObject.addProperty("mini_bio", "Reloaded")
        run(16)
        app.waitUntil { User.current().isPastDueSubscriptionApple }
        run(14)
        assertEquals("https://apps.apple.com/account/subscriptions", openedLink())

        // Actions 20 and 29 open help pages.
        run(20)
        assertEquals("https://syrino.app/help/report-a-problem", openedLink())
        run(29)
        assertEquals("https://syrino.app/help", openedLink())
    }

    @Test
    fun theProfileCallbackDispatcherCastsAndHandsOn() {
        val received = ArrayList<Any?>()
        val callback = MNConsumer<Any?> { received += it }

        val button = LegacyButtonModel()
        // Case 6 marks the button busy and hands the callback a ButtonBusyAction, and running that
        // action clears the busy mark.
        ProfileCallbackDispatcher(6, callback).accept(button)
        assertTrue(button.isBusy)
        (received.single() as ButtonBusyAction).run()
        assertFalse(button.isBusy)

        val page = ListData(listOf("result"), false)
        // Case 4 stores the page as the shared search results.
        ProfileCallbackDispatcher(4, callback).accept(page)
        assertEquals(page, SearchResults.results)

        // Case 20 reads the string as a boolean without regard to case: "TRUE" gives true and
        // "yes" gives false.
        ProfileCallbackDispatcher(20, callback).accept("TRUE")
        ProfileCallbackDispatcher(20, callback).accept("yes")
        assertEquals(listOf(true, false), received.takeLast(2))

        val error = CommandError(500, "Broken")
        // The spinner is shown and case 22 runs in the same UI block, so the error has to be what
        // hides it.
        compose.runOnUiThread {
            LoadingDialog.showDark()
            ProfileCallbackDispatcher(22, callback).accept(error)
        }
        assertFalse(loadingShown())
        // Case 18 shows the error's message and passes the error on.
        compose.runOnUiThread { ProfileCallbackDispatcher(18, callback).accept(error) }
        app.waitFor("Broken")
        assertEquals(error, received.last())

        // Case 10 passes the error on; case 0 casts its argument, so a plain string throws
        // ClassCastException.
        ProfileCallbackDispatcher(10, callback).accept(error)
        assertEquals(error, received.last())
        assertTrue(runCatching { ProfileCallbackDispatcher(0, callback).accept("not a badge") }.exceptionOrNull() is ClassCastException)
    }

    @Test
    fun aMemberIsSelectedThenOpenedAndAnIconTapIsHandedOnWhileEnabled() {
        val members = listOf(MemberData(3, "Grace Hopper", null, null), MemberData(2, "Alan Turing", null, null))
        val adapter = DiscoveryMembersAdapter(members)
        val list = RecyclerView(app.activity)
        compose.runOnUiThread {
            // The first click at index 1 selects that member; a second click on the selected
            // member opens the profile with that user's id, 2.
            IndexClickHandler(1, members[1], adapter).onClick(list)
            assertEquals(1, adapter.selectedPosition)
            IndexClickHandler(1, members[1], adapter).onClick(list)
        }
        app.waitUntil { current() is LegacyProfileFragment }
        assertEquals(2L, current()!!.requireArguments().getLong("user_id"))

        val picked = ArrayList<Any?>()
        // This form hands the member at index 0 to the consumer.
        IndexClickHandler(MNConsumer<Any?> { picked += it }, adapter, 0, 1).onClick(list)
        assertEquals(members[0], picked.single())

        val taps = ArrayList<Pair<Int?, Int>>()
        // The model's 4 is the position reported with every tap, alongside the icon index.
        val group = IconGroupComponent(IconGroupComponent.Model(listOf(R.drawable.add_16, R.drawable.trash_16), 4)) { _, position, index -> taps += position to index }
        compose.runOnUiThread {
            group.createView(app.activity.layoutInflater, FrameLayout(app.activity))
            // Clicking icon 1 while enabled records (4, 1); after setEnabled(false), the click on
            // icon 0 records nothing.
            group.container.getChildAt(1).performClick()
            group.setEnabled(false)
            group.container.getChildAt(0).performClick()
        }
        assertEquals(listOf<Pair<Int?, Int>>(4 to 1), taps)
    }

    @Test
    fun theProfileScreenFunctionChecksACoverPhotoFiltersAMembersEventsAndOpensAChecklistEvent() {
        app.waitFor("Welcome")
        // A cover photo is loaded, then the dialog and the spinner close; an unreadable size is refused first.
        val photo = java.io.File(app.activity.cacheDir, "cover.jpg")
        // A 4×4 JPEG is written to the cache, so a real, readable file is picked.
        photo.outputStream().use { android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) }
        val dialog = CoverPhotoDialog()
        compose.runOnUiThread { dialog.show() }
        app.waitFor("Change cover")
        // Case 0 takes the dialog as its owner and the picked file as input.
        compose.runOnUiThread { ProfileScreenFunction(dialog, 0).invoke(LocalFileInfo(Uri.fromFile(photo), "image/jpeg")) }
        app.waitUntil { !dialog.isAdded && !loadingShown() }
        // A zero-byte file with the same type reaches the refusal, and its message is the
        // too-large one.
        val empty = java.io.File(app.activity.cacheDir, "empty.jpg").apply { writeBytes(ByteArray(0)) }
        val again = CoverPhotoDialog()
        compose.runOnUiThread { again.show() }
        app.waitFor("Change cover")
        compose.runOnUiThread { ProfileScreenFunction(again, 0).invoke(LocalFileInfo(Uri.fromFile(empty), "image/jpeg")) }
        app.waitFor("This file is too large to upload.")

        // The events menu narrows a member's events to the upcoming ones: the workshop moved to 1970 goes.
        app.network().getAsJsonArray("posts").first { it.asJsonObject["id"].asLong == 504L }.asJsonObject
            .getAsJsonObject("event").getAsJsonArray("instances")[0].asJsonObject.addProperty("starts_at", 1000)
        // Shows member 2's events and waits until the moved event is listed, before any filter is
        // applied.
        val events = MemberEventsListFragment.create(2)
        compose.runOnUiThread { FragmentNavigator.showFragment(events) }
        app.waitUntil { app.texts().any { "1970" in it } }
        // Case 1 opens the events menu from an icon gutter model; its option is then tapped by its
        // text.
        compose.runOnUiThread { ProfileScreenFunction(events, 1).invoke(IconGutterModel()) }
        app.tap("Upcoming events only")
        // The list is loaded again, and ends with no event.
        app.waitUntil { app.recycler().adapter!!.itemCount == 0 }

        // A checklist row of an event opens the event's post at its date.
        val event = Event(com.google.gson.Gson().fromJson("""{"id": 503, "current_instance": {"id": 902, "index": 1}}""", EventData::class.java))
        // Case 2 takes the event as its owner; the post that opens has the event id 503 as its
        // post_id argument.
        compose.runOnUiThread { ProfileScreenFunction(event, 2).invoke(SuggestionChecklistModel()) }
        app.waitUntil { current() is PostDetailFragment && !loadingShown() }
        assertEquals(503L, (current() as PostDetailFragment).requireArguments().getLong("post_id"))
    }

    @Test
    fun theSettingsClickHandlerOpensTheSettingsScreensLinksAndAccountAndShowsErrors() {
        app.waitFor("Welcome")
        // Runs the handler on the UI thread, then makes one waitUntil call with an always-true
        // condition before the next check.
        fun click(index: Int, value: Any?) {
            compose.runOnUiThread { SettingsClickHandler(index).accept(value) }
            app.waitUntil { true }
        }
        val entry = NavigationButtonModel()
        click(0, entry)
        app.waitFor("Free")
        // Case 5 opens purchases and clears the busy mark put on the entry.
        click(5, entry.markBusy())
        app.waitUntil { current() is SettingsPurchasesFragment }
        assertFalse(entry.isBusy)
        // Case 10 shows a screen whose "Privacy policy" entry opens a link.
        click(10, entry)
        app.tap("Privacy policy")
        assertEquals("https://syrino.app/privacy", openedLink())
        // Case 15 opens the terms link, case 16 the account screen, case 9 chat settings and case
        // 20 a web page.
        click(15, TextModel())
        assertEquals("https://syrino.app/terms", openedLink())
        click(16, ExternalSignedInAsModel())
        app.waitFor("Account")
        click(9, entry)
        app.waitFor("Chat settings")
        click(20, IconGutterModel())
        app.waitUntil { current() is WebFragment }
        // Case 17 shows the exception's message.
        click(17, IllegalStateException("Upload failed"))
        app.waitFor("Upload failed")
    }
}

