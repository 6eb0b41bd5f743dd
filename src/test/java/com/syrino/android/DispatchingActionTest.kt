/*
 * Exercises DispatchingAction, built from a receiver and a kind number and run on the UI thread,
 * across profile prompts, screens, tabs, checklist rows and components. Each check sets up a real
 * fragment or component in the shared activity and then runs the action or taps the screen.
 * Afterwards it reads the fake server's JSON, the current fragment, or the component's model. The
 * host helper gives components a detached FrameLayout as their parent, so they are built without
 * joining the screen. Effects on the server are read through me() for the first user and
 * app.network() for the network object.
 */
package com.syrino.android

import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.handlers.DispatchingAction
import com.google.gson.Gson
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.FeedData
import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.ButtonView
import com.syrino.android.app.callbacks.MNConsumer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class DispatchingActionTest : AppTest() {
    /** Two tabs, each an empty plan page. */
    class SeasonsFragment : LegacyBaseTabbedParentFragment() {
        /**
         * Each tab builds a fresh empty plan page from its lambda.
         */
        override val tabs = listOf(Tab("Spring") { InternalPlanAboutFragment() }, Tab("Autumn") { InternalPlanAboutFragment() })
    }

    private fun show(fragment: Fragment) = compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }

    /**
     * Runs one dispatch on the UI thread; the same kind numbers are used on different receiver
     * types in the tests below.
     */
    private fun run(receiver: Any, kind: Int) = compose.runOnUiThread { DispatchingAction(receiver, kind).run() }

    /**
     * The first user in the fake server's data, read again on each call so that it shows what
     * earlier saves wrote.
     */
    private fun me() = server.server.data.getAsJsonArray("users")[0].asJsonObject

    /**
     * Types into the last EditText in the activity, which holds the input on the prompt screens
     * below.
     */
    private fun type(text: String) = compose.runOnUiThread { app.views<EditText>().last().setText(text) }

    /**
     * The FrameLayout is never attached to the window; it only serves as the parent for inflation.
     */
    private fun <T> host(make: (FrameLayout) -> T): T = make(FrameLayout(app.activity))

    @Test
    fun theProfilePromptsSaveOnTheServerRateThePickedSuggestionAndGoBack() {
        app.waitFor("Welcome")
        show(AddIntroFragment())
        app.tap("Get me started")
        app.waitUntil { current() is AboutMeSuggestionFragment }
        app.tap("I grow tomatoes and beans.")
        // Picking a suggestion returns to the intro screen with that text filled in, and Save then
        // stores it on the server.
        app.waitUntil { current() is AddIntroFragment }
        app.tap("Save")
        app.waitUntil { current() !is AddIntroFragment }
        assertEquals("I grow tomatoes and beans.", me()["introduction_text"].asString)
        // The pick is also rated: the network gains exactly one ai_ratings entry, checked field by
        // field.
        app.waitUntil { app.network().has("ai_ratings") }
        val rating = app.network().getAsJsonArray("ai_ratings").single().asJsonObject
        assertEquals(listOf("41", "positive", "Post"), listOf("interaction_id", "sentiment", "object_type").map { rating[it].asString })

        show(AddMiniBioFragment())
        app.waitFor("Mini bio")
        type("Grows beans")
        app.tap("Save")
        app.waitUntil { current() !is AddMiniBioFragment }
        assertEquals("Grows beans", me()["mini_bio"].asString)

        show(SearchLocationFragment.create(true))
        type("Port")
        app.tap("Portland, Oregon")
        app.waitUntil { current() !is SearchLocationFragment }
        assertEquals("Portland, Oregon", me()["location"].asString)
        // Once the location is saved, no dialog is left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theScreenCasesOpenHostsAQuizAttemptPlansWebPagesAndAMembersConversation() {
        app.waitFor("Welcome")
        val plan = ExternalPlanAboutFragment.create(BundleThinData(501, "Garden Pass"), null)
        show(plan)
        app.waitFor("Garden Pass")
        run(plan, 0)
        // Kind 0 on the plan screen brings up its hosts list.
        app.waitFor("Hosts", "Ada Lovelace \u2022 Host")

        // A minimal course-item feed entry, built from JSON so that the quiz screen has a card to
        // open.
        val lesson = Gson().fromJson("""{"id": "f505", "type": "post", "post": {"id": 505, "type": "course_item", "title": "Lesson 1: Soil"}}""", FeedData::class.java)
        show(QuizFragment.create(CourseItemCard(lesson)))
        app.waitFor("Lesson 1: Soil")
        app.tap("Finish")
        app.waitUntil { current() !is QuizFragment }
        // Finishing records exactly one attempt, with the value 1, on post 505.
        assertEquals(listOf(1L), app.post(505)!!.getAsJsonArray("quiz_attempts").map { it.asLong })

        show(ExternalWalletConfirmationFragment())
        app.tap("Continue")
        app.waitUntil { current() is SettingsPurchasesFragment }
        // Kind 28 with a result that yields false leaves the screen alone. With a result that
        // yields true, it opens the billing upgrade web page.
        run(MNResult { false }, 28)
        assertTrue(current() is SettingsPurchasesFragment)
        run(MNResult { true }, 28)
        app.waitUntil { current() is WebFragment }
        assertTrue(current()!!.requireArguments().getString("url")!!.endsWith("web/networks/10/settings/billing/upgrade"))
        // Kind 15 on the web page returns to the purchases screen.
        run(current()!!, 15)
        app.waitUntil { current() is SettingsPurchasesFragment }

        // A member's conversation is started once, and opens on the screen that the network's flag picks.
        run(MemberThinData(3), 99)
        app.waitUntil { current() is LegacyPairConversationDetailFragment }
        val conversations = app.network().getAsJsonArray("conversations")
        // The new conversation holds members 1 and 3.
        assertEquals(listOf(1L, 3L), conversations.last().asJsonObject.getAsJsonArray("member_ids").map { it.asLong })
        // Turning on the compose chat migration flag changes which detail screen opens for the
        // same member.
        Network.current().update(Network.current().data.copy(transitionalFeatures = mapOf(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION to true)))
        run(MemberThinData(3), 99)
        app.waitUntil { current() is PairConversationDetailFragment }
        // After two runs only one conversation for the pair exists, so the second run reused it.
        assertEquals(1, conversations.count { it.asJsonObject.getAsJsonArray("member_ids")?.map { id -> id.asLong } == listOf(1L, 3L) })
    }

    @Test
    fun tabsChecklistRowsAndTheWelcomeDetailDoTheirPart() {
        app.waitFor("Welcome")
        show(SeasonsFragment())
        app.waitFor("Spring")
        val seasons = current() as SeasonsFragment
        assertTrue(seasons.isPopulated)
        app.tap("Spring")
        app.tap("Autumn")
        // After the taps the pager sits on Autumn, the second page, at index 1.
        assertEquals(1, seasons.binding.noSwipeTabPager.currentItem)

        val checklist = WelcomeChecklist.create()
        // Fetches the checklist with callbacks that do nothing; the wait makes sure it has items
        // before a row uses one.
        compose.runOnUiThread { checklist.fetchNext(app.activity, MNConsumer {}, MNConsumer {}) }
        app.waitUntil { checklist.any() }
        val row = host { SuggestionChecklistComponent.create().apply { createView(app.activity.layoutInflater, it) } }
        row.model.item = checklist.get("wc2")
        run(row, 17)
        // After kind 17, the server's second checklist entry lists exactly one member who
        // completed it.
        app.waitUntil { app.network().getAsJsonArray("welcome_checklist")[1].asJsonObject.getAsJsonArray("completed_by").size() == 1 }

        val detail = host { WelcomeDetailComponent(WelcomeDetailComponent.Model("Start here")).apply { createView(app.activity.layoutInflater, it) } }
        // A click hides the detail and records on the current user that it should not be shown
        // again.
        compose.runOnUiThread { detail.rootView.performClick() }
        assertEquals(View.GONE, detail.model.visibility)
        assertFalse(User.current().shouldShowWelcomeChecklistDetail)

        val spacer = InternalPlanAboutFragment()
        show(spacer)
        app.waitUntil { current() === spacer }
        // Kind 1 on an empty plan page has no check after it; the run only has to go through.
        run(spacer, 1)
        val dynamic = DynamicComponentFragment()
        show(dynamic)
        app.waitUntil { current() === dynamic }
        // A loading dialog is shown first, so that kind 24 can be seen closing it.
        compose.runOnUiThread { LoadingDialog.showDark() }
        run(dynamic, 24)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun componentCasesEndBusyStatesHideFocusAndReport() {
        app.waitFor("Welcome")
        val inflater = app.activity.layoutInflater
        val button = host { ButtonView(app.activity).apply { showSpinner(true) } }
        run(button, 3)
        // Kind 3 on a button that shows a spinner leaves the button enabled.
        assertTrue(button.isEnabled)

        val row = host { SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder(it) }
        // Kinds 11, 12 and 13 each clear a busy flag: on a purchase row's component, on a wallet
        // model, and on the wallets list's text component.
        row.component.model.markBusy()
        run(row, 11)
        assertFalse(row.component.model.isBusy)
        val wallet = WalletListItemModel("Rainbow").apply { markBusy() }
        run(wallet, 12)
        assertFalse(wallet.isBusy)
        val wallets = host { WalletsListComposite(WalletsListModel(listOf(wallet))).apply { createView(inflater, it) } }
        wallets.textComponent.model.markBusy(true)
        run(wallets, 13)
        assertFalse(wallets.textComponent.model.isBusy)

        val box = host { ImageBoxComponent(ImageBoxModel()).apply { createView(inflater, it) } }
        run(box, 19)
        // Kind 19 hides the image box's root view.
        assertEquals(View.GONE, box.binding.root.visibility)
        val loaded = ArrayList<ImageComponent>()
        val image = ImageComponent(ImageModel()).apply { completionHandler = MNConsumer { loaded += it } }
        run(image, 20)
        // Kind 20 hands the image component itself to its completion handler, exactly once.
        assertEquals(listOf(image), loaded)

        // A tap on the field focuses it and runs its handler, unless its events are suspended.
        var taps = 0
        val field = host { LegacyEditComponent(LegacyEditModel().setOnClickHandler { taps++ }).apply { createView(inflater, it) } }
        field.model.suspendEvents(true)
        compose.runOnUiThread { field.rootView.performClick() }
        field.model.suspendEvents(false)
        compose.runOnUiThread { field.rootView.performClick() }
        // Only the click made after events resume is counted, so taps ends at 1.
        assertEquals(1, taps)
        assertTrue(field.getInputEditText().isFocused)

        // Binds the image-dialog layout to a bare parent so that kind 23 can hide its spinner.
        val dialog = host { ViewImageDialogBinding.bind(inflater.inflate(R.layout.view_image_dialog, it, false)) }
        run(dialog, 23)
        assertEquals(View.GONE, dialog.spinner.visibility)
        val done = AtomicBoolean()
        // Kind 26 on an AtomicBoolean sets it to true.
        run(done, 26)
        assertTrue(done.get())
    }
}
