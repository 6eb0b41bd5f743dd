/*
 * Exercises ScreenActionConsumer, which takes a target object and an integer case and acts on the
 * target with whatever value accept is given. Each test builds real fragments, dialogs,
 * components, view models or plain collections as targets and feeds them a value of the kind each
 * case takes. It then checks the visible texts, the server's data, the session store or the
 * target's own state. accept runs on the UI thread, and show waits for the first screen before
 * navigating, so targets are resumed before a case acts on them. Sessions for networks 10 and 20
 * are removed after every test.
 */
package com.syrino.android

import android.os.Bundle
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ScrollView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.profile.screens.ScreenActionConsumer
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.HtmlComponent
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.dialogs.ViewImageDialog
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
class ScreenActionConsumerTest : AppTest() {
    /**
     * Runs after each test and removes both network ids' sessions, including ones a test already
     * signed out of, so signed-out state does not carry over.
     */
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    /**
     * Builds a new consumer for every call, so no consumer state carries from one accept to the
     * next.
     */
    private fun accept(target: Any?, case: Int, data: Any?) = compose.runOnUiThread { ScreenActionConsumer(target, case).accept(data) }

    /**
     * Waits for the start screen, pushes the fragment through the navigator and returns it once it
     * is resumed, so a case can use its live view.
     */
    private fun <T : Fragment> show(fragment: T): T {
        app.waitFor("Welcome")
        compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }
        app.waitUntil { fragment.isResumed }
        return fragment
    }

    private fun me() = server.server.data.getAsJsonArray("users")[0].asJsonObject

    /**
     * Reads the id of the bundle the current screen was opened with. The cast throws on any other
     * fragment, so callers check the screen's type first.
     */
    private fun shownBundle() = ((current() as SettingsProductsFragment).requireArguments().getSerializable("bundle") as BundleThinData).id

    /**
     * Takes the image url from the newest full-screen image dialog, or null when none is shown, so
     * a wait can poll it.
     */
    private fun imageDialogUrl() = app.activity.supportFragmentManager.fragments.filterIsInstance<ViewImageDialog>().lastOrNull()?.requireArguments()?.getString("image_url")

    @Test
    fun thePurchasesSummaryListsEachKindAndItsEntriesOpenTheirScreens() {
        val purchases = show(SettingsPurchasesFragment())
        app.waitFor("Tool Share")
        // Fetches the summary from the server by blocking, then hands it to the purchases screen
        // so the screen shows exactly that summary.
        val summary = runBlocking { NetworkPresenter.getPaymentsSummary(10) }
        accept(purchases, 13, summary)
        app.waitFor("Next charge: $5 / month on 2027-01-01", "Upcoming charges", "Garden Pass · $5 / month", "Active subscriptions",
            "One-time purchases", "Free", "Other", "Token-gated", "Pending plans", "Past subscriptions", "Pruning Club")
        // Upcoming charges and active subscriptions have a second item that the summary leaves out.
        assertEquals(2, app.texts().count { it == "View more" })
        app.tap("View more")
        // View more opens the full purchases list screen.
        app.waitUntil { current() is SettingsPurchasesListFragment }
        app.back()
        // The screen comes back as it loads itself, so the summary is shown again.
        app.waitFor("Tool Share")
        accept(purchases, 13, summary)
        app.tap("Garden Pass · $5 / month")
        // Tapping the upcoming charge opens the products screen for its bundle.
        app.waitUntil { current() is SettingsProductsFragment && shownBundle() == 501L }

        val button = NavigationButtonModel()
        // With a tiny bundle and a button model, the wait also holds until the button is no longer
        // busy once the bundle screen shows.
        accept(PurchasedBundleTinyData(502, "Workshop Series", mutableListOf(), false, false), 14, button)
        app.waitUntil { shownBundle() == 502L && !button.isBusy }
        accept(PurchasedBundleData(503, "Seed Library"), 9, NavigationButtonModel())
        app.waitUntil { shownBundle() == 503L }
        // An invoice opens its url in another activity, which Robolectric records as the next
        // started intent.
        accept(InvoiceData("https://example.com/invoices/7"), 12, NavigationButtonModel())
        assertEquals("https://example.com/invoices/7", shadowOf(app.activity).nextStartedActivity.dataString)

        val root = show(SettingsRootFragment())
        // Scrolls the settings root down, then shows that accepting a gutter model on it brings
        // the scroll back to the top.
        val scroll = app.views<ScrollView>(root.requireView()).first()
        compose.runOnUiThread { scroll.scrollTo(0, 300) }
        assertTrue(scroll.scrollY > 0)
        accept(root, 7, TextGutterModel())
        assertEquals(0, scroll.scrollY)
    }

    @Test
    fun settingsSaveSwitchesAndReloadAndALeaveOrSignOutIsConfirmedOrDoneOnce() {
        val account = show(SettingsAccountFragment())
        // The name is changed on the server first, so the synchronisation can be seen pulling it
        // in.
        me().addProperty("first_name", "Augusta")
        val synchronizing = NavigationButtonModel()
        accept(account, 8, synchronizing)
        // The button turns busy as soon as accept returns, and is released once the user model
        // holds the new name.
        assertTrue(synchronizing.isBusy)
        app.waitUntil { User.current().firstName == "Augusta" && !synchronizing.isBusy }

        val chat = show(SettingsChatFragment())
        app.waitFor("Private chat")
        val privateChat = app.views<CompoundButton>(chat.requireView()).first()
        // Toggling the switch saves at once. The server's flag must then match the switch's new
        // state.
        compose.runOnUiThread { privateChat.performClick() }
        app.waitFor("Settings saved")
        assertEquals(privateChat.isChecked, me()["private_chat_enabled"].asBoolean)

        val notifications = show(SettingsNotificationsFragment.create())
        app.waitFor("Mentions", "New posts in my spaces")
        compose.runOnUiThread { app.views<CompoundButton>(notifications.requireView()).first().performClick() }
        // Turning off the first notification switch shows up as a false value in the first setting
        // sent.
        app.waitUntil { !app.network().getAsJsonArray("notification_settings")[0].asJsonObject["value"].asBoolean }
        assertTrue("See more" !in app.texts())
        // Accepting a one-item list on the screen adds a See more entry. That entry opens a web
        // screen whose url ends with this network's notification settings path.
        accept(notifications, 11, ListData(listOf(NotificationSettingsData("replies", "Replies", true)), true, 4))
        app.tap("See more")
        app.waitUntil { current() is WebFragment }
        assertTrue(current()!!.requireArguments().getString("url")!!.endsWith("web/networks/10/settings/notifications"))

        val space = show(SpaceManagementFragment.create(101))
        // Leaving a space is confirmed first. Cancel keeps space 101 in the user's list, and
        // confirming removes it.
        accept(space, 17, LegacyButtonModel())
        app.waitFor("Leave Welcome?", "You will no longer see its posts, events and members.")
        app.tap("Cancel")
        assertTrue(me().getAsJsonArray("space_ids").any { it.asLong == 101L })
        app.tap("Leave space")
        app.tap("Leave")
        app.waitUntil { me().getAsJsonArray("space_ids").none { it.asLong == 101L } }

        // The popup is shown in a dialog, which closes once the user is signed out.
        val popup = StrictPrivacyPopup()
        // The dialog cannot be cancelled, so only the sign-out path closes it.
        val dialog = MBDialog().apply { isCancelable = false }
        compose.runOnUiThread {
            dialog.showNow(app.activity.supportFragmentManager, null)
            dialog.childFragmentManager.beginTransaction().add(popup, null).commitNow()
        }
        val leave = LegacyButtonModel()
        accept(popup, 18, leave)
        // The first accept sets the debounce flag, removes network 10's token and clears both busy
        // flags. The dialog then closes.
        app.waitUntil { popup.debounceLeaveSpace && !AppSession.hasUserToken(10) && !leave.isBusy && !popup.isUpdating }
        app.waitUntil { !dialog.isAdded }
        // A second accept while debounced does nothing, so the button does not turn busy again.
        accept(popup, 18, leave)
        assertFalse(leave.isBusy)

        // Signing out ends the session on the server too, so it is a session that the server gave.
        AppSession.injectSession(10, runBlocking { NetworkPresenter.signIn(10) }.tokenString)
        // Sign out from the root settings removes the token and returns to the screen that finds a
        // network.
        show(SettingsRootFragment())
        app.tap("Sign out")
        app.waitUntil { !AppSession.hasUserToken(10) }
        app.waitFor("Find your network")
    }

    @Test
    fun imagesOpenFullScreenAndDialogsAndSearchActOnWhatWasPicked() {
        app.waitFor("Welcome")
        // An image attachment opens the full-screen viewer with its own url.
        accept(ImageAttachment.create("http://127.0.0.1:9/photo.png"), 2, MediaAttachmentModel())
        app.waitUntil { imageDialogUrl() == "http://127.0.0.1:9/photo.png" }
        // A course item card whose post has an image opens the viewer with that image's url.
        val lesson = Gson().fromJson("""{"id": "f505", "type": "post", "post": {"id": 505, "type": "course_item", "title": "Soil", "image_url": "http://127.0.0.1:9/soil.png"}}""", FeedData::class.java)
        accept(CourseItemCard(lesson), 3, MediaAttachmentModel())
        app.waitUntil { imageDialogUrl() == "http://127.0.0.1:9/soil.png" }

        val picked = ArrayList<String>()
        // A list of titled actions with a badge model opens a menu of those titles. Tapping one
        // runs only its own action.
        accept(arrayListOf(ActionWithTitle(MNString.fromString("Copy link"), { picked += "copy" }), ActionWithTitle(MNString.fromString("Share"), { picked += "share" })),
            5, BadgeModel(MNString.fromString("More"), R.color.white))
        app.waitFor("Copy link", "Share")
        app.tap("Share")
        assertEquals(listOf("share"), picked)

        val search = show(SearchFragment.create(10, ""))
        val badges = ArrayList<String>()
        // The handlers are replaced so the test can record which badge tags reach them. The space
        // filter and sort tags each call their own handler, and any other tag calls neither.
        search.viewModel.onSortClickedHandler = MNConsumer { badges += "sort" }
        search.viewModel.onSpaceFilterClickedHandler = MNConsumer { badges += "space" }
        listOf("space_filter", "other", "sort").forEach { tag -> accept(search, 4, BadgeModel(MNString.fromString(tag), R.color.white).apply { this.tag = tag }) }
        assertEquals(listOf("space", "sort"), badges)
        // A search term accepted on the view model is written into the fragment's arguments and
        // into the search field.
        accept(search.viewModel, 6, "seed")
        app.waitUntil { search.requireArguments().getString("search_term") == "seed" }
        assertEquals("seed", app.views<EditText>(search.requireView()).first().text.toString())

        val sso = SSOProfileDialog.create(false)
        compose.runOnUiThread { sso.show() }
        app.waitUntil { sso.dialog?.isShowing == true }
        // A failed session result shows its error message and keeps the dialog open. A successful
        // result closes it.
        accept(sso, 1, AppSessionResult.generalFailure(CommandError(500, "Sign-in is down")))
        app.waitFor("Sign-in is down")
        accept(sso, 1, AppSessionResult.success())
        app.waitUntil { !sso.isAdded }
    }

    @Test
    fun componentsAndDialogsActOnTheirModels() {
        val links = ArrayList<Any?>()
        // A link is added to the list only when it is not blank, and a link with no scheme gets
        // https in front.
        accept(links, 0, LinkEditComponent(LinkEditComponent.Model().apply { link = " " }))
        accept(links, 0, LinkEditComponent(LinkEditComponent.Model().apply { link = "example.com/ada" }))
        assertEquals(listOf("https://example.com/ada"), links)

        val wallets = show(ExternalSelectWalletFragment())
        // Picking a wallet stores it in the onboarding credentials and enables the footer's next
        // button.
        accept(wallets, 19, Wallet("0xabc"))
        assertEquals("0xabc", ExternalOnboarding.userCredentials.selectedWallet!!.address)
        assertTrue(wallets.viewModel.footerModel!!.nextButtonEnabled)
        var accessed = false
        // The confirmation case runs the given action and shows the purchases screen.
        accept(show(ExternalWalletConfirmationFragment()), 20, MNAction { accessed = true })
        app.waitUntil { accessed && current() is SettingsPurchasesFragment }

        val js = WebJSFunctions()
        // "no" leaves the call pending while "TRUE" clears it, so the value is matched regardless
        // of case.
        accept(js, 21, "no")
        assertTrue(js.isPending)
        accept(js, 21, "TRUE")
        assertFalse(js.isPending)

        // Serializable so it can be stored in the fragment's arguments under the dismiss key.
        val done = object : MNAction, Serializable {
            var ran = false
            override fun runThrows() { ran = true }
        }
        // The completion case runs the dismiss action read from the arguments.
        accept(WelcomeChecklistCompleteFragment().apply { arguments = Bundle().apply { putSerializable("dismiss", done) } }, 22, TextModel())
        assertTrue(done.ran)

        val account = show(SettingsAccountFragment())
        val received = ArrayList<Any?>()
        // The observer is bound to the account screen and passes each local broadcast on that
        // action to the consumer.
        BroadcastObserver(account, "screen.test", MNConsumer { received += it.getInt("id") })
        BroadcastUtil.sendLocalBroadcast("screen.test", bundleOf("id" to 7))
        app.waitUntil { received == listOf<Any?>(7) }

        // A disabled html model ignores link taps. Once it is enabled, the same link opens the
        // about screen.
        val html = HtmlModel().setHtml("<a href='https://syrino.app/spaces/10/about'>About</a>").apply { isEnabled = false }
        val page = HtmlComponent(html)
        compose.runOnUiThread { account.addBodyComponent(page) }
        @Suppress("DEPRECATION")
        fun tapLink() = compose.runOnUiThread { shadowOf(page.rootView as WebView).webViewClient.shouldOverrideUrlLoading(page.rootView as WebView, "https://syrino.app/spaces/10/about") }
        tapLink()
        assertFalse(current() is AboutFlexSpaceFragment)
        html.isEnabled = true
        tapLink()
        app.waitUntil { current() is AboutFlexSpaceFragment }

        val host = show(SettingsAccountFragment())
        var newClicks = 0
        // The list holds one to two items. The new-button callback counts taps, and the limit text
        // appears once the maximum is reached.
        val listModel = ListCreatorContainerModel().apply {
            minSize = 1
            maxSize = 2
            newButtonResId = R.string.add_link
            maxItemReachedText = MNString.fromString("Two at most")
            onNewButtonClicked = { newClicks++ }
        }
        val list = ListCreatorContainerComponent(listModel, MNResult { LegacyEditComponent(LegacyEditModel()) })
        compose.runOnUiThread {
            host.addBodyComponent(list)
            // Starts with one row, whose right-hand control stays hidden while only the minimum
            // exists.
            list.addItem(true)
        }
        fun row(index: Int) = list.components[index] as HorizontalSplitContainerComponent
        assertEquals(android.view.View.GONE, row(0).rightComponent!!.model.visibility)
        // Adding a row shows the first row's right-hand control, counts one tap and moves focus to
        // the new row's field.
        accept(list, 25, LegacyButtonModel())
        assertEquals(listOf(2, android.view.View.VISIBLE, 1), listOf(list.getLastIndex(), row(0).rightComponent!!.model.visibility, newClicks))
        assertTrue(row(1).leftComponent!!.rootView.hasFocus())
        // At the maximum, the add case shows the limit text. getLastIndex stays the same while the
        // callback still counts the tap.
        accept(list, 25, LegacyButtonModel())
        app.waitFor("Two at most")
        assertEquals(listOf(2, 2), listOf(list.getLastIndex(), newClicks))

        val busy = TextComponent(TextModel().markBusy(true))
        val executor = ParallelExecutor()
        // Registers a busy component and an idle one with the executor. A task given to it does
        // not run while the busy one stays busy, and runs once that one is released.
        accept(executor, 26, busy)
        accept(executor, 26, TextComponent(TextModel()))
        var idle = false
        compose.runOnUiThread { executor.execute(MNAction { idle = true }) {} }
        // Gives queued work a turn on the looper before checking that the task has still not run.
        compose.waitWithLooper { true }
        assertFalse(idle)
        busy.model.markBusy(false)
        app.waitUntil { idle }

        var more = 0
        // The more case calls the model's more listener exactly once.
        accept(TruncatableHtmlComposite(TruncatableHtmlModel().apply { onMoreClickListener = { more++ } }), 27, ButtonModel())
        assertEquals(1, more)

        compose.runOnUiThread {
            // Accepting false on the dialog with dismiss disabled leaves it open, as does
            // accepting true on the other dialog. Accepting false on the enabled dialog closes it
            // and turns off outside-tap dismissal.
            val kept = BaseContainerDialog(app.activity).apply { enableDismiss(false); show() }
            val dialog = BaseContainerDialog(app.activity).apply { show() }
            ScreenActionConsumer(dialog, 28).accept(true)
            ScreenActionConsumer(kept, 28).accept(false)
            assertTrue(dialog.isShowing && kept.isShowing)
            ScreenActionConsumer(dialog, 28).accept(false)
            assertFalse(dialog.isShowing || dialog.dismissOnOutsideClick())
            // A full-screen dialog closes when it accepts false.
            val popup = FullScreenContainerDialog(app.activity).apply { show() }
            ScreenActionConsumer(popup, 29).accept(false)
            assertFalse(popup.isShowing)
        }
    }
}
