/*
 * Tests run under Robolectric and drive the wallet screens, the screening analytics choice, the
 * view binding suppliers and the switched action consumer through the running app. Each test that
 * opens screens first waits for the "Welcome" text, then does its fragment and view work on the UI
 * thread through compose.runOnUiThread and polls with app.waitFor or app.waitUntil. The wallet and
 * checklist cases depend on data the test server answers with, such as the wallet listed for the
 * member, post 501 and the three checklist items. Values handed to fragments go in Bundles, so any
 * callback placed there is Serializable.
 */
package com.syrino.android

import androidx.core.os.bundleOf
import app.rallenia.callbacks.SwitchedActionConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistItemData
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.HtmlBlocksModel
import org.jsoup.Jsoup
import com.syrino.android.app.callbacks.MNBiConsumer
import android.widget.FrameLayout
import app.bundles.lambdas.ViewBindingSupplier
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.models.Post
import com.syrino.android.databinding.ComponentBadgeWithCountBinding
import com.syrino.android.databinding.ComponentPostChecklistBinding
import com.syrino.android.databinding.ComponentSettingsLabelBinding
import com.syrino.android.databinding.ComponentSettingsSwitchBinding
import com.syrino.android.databinding.ComponentSettingsSwitchCardBinding
import com.syrino.android.databinding.ComponentWelcomeProgressBinding
import com.syrino.android.features.settings.components.SettingsLabelComponent
import com.syrino.android.features.settings.components.SettingsSwitchCardComponent
import com.syrino.android.features.settings.components.SettingsSwitchComponent
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.views.dialogs.WelcomeChecklistCompleteDialog
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.BadgeWithCountComponent
import com.syrino.android.ui.components.BadgeWithCountModel
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.BulletTextModel
import com.syrino.android.ui.components.ChatToastComponent
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import androidx.viewbinding.ViewBinding
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertSame
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.rallenia.callbacks.FragmentBundleArgumentLambda
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.ViewScreenAnalyticsEventModel
import com.syrino.android.app.analytics.ViewScreenEvent
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.user.questions.ExternalScreeningQuestionsFragmentModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.callbacks.ScreeningAnalyticsFunction
import java.io.Serializable

/**
 * Extends AppTest, which supplies the app driver and the compose rule that these tests use for
 * waiting, tapping and UI thread work.
 */
@RunWith(RobolectricTestRunner::class)
class WalletsAndScreeningTest : AppTest() {
    /** Keeps what the confirmation hands on. */
    class Picked : MNConsumer<Any?>, Serializable {
        /**
         * Records every value passed to acceptThrows, in order, so a test can check both what was
         * handed on and how many times.
         */
        val values = ArrayList<Any?>()

        /**
         * Only acceptThrows is overridden, so values are recorded when the consumer is called
         * through accept.
         */
        override fun acceptThrows(value: Any?) {
            values += value
        }
    }

    @Test
    fun theWalletScreensReadTheirArgumentsOrTheirDefaultsAndTheConfirmationHandsTheWalletOn() {
        // The app must reach its home screen before a fragment can be shown over it.
        app.waitFor("Welcome")
        val select = LegacyInternalSelectWalletFragment()
        // Fragment transactions need the main thread, so the screen is shown through
        // runOnUiThread.
        compose.runOnUiThread { FragmentNavigator.showFragment(select) }
        app.waitFor("Select wallet", ": ")
        // With no arguments set, the select screen's bundle falls back to an id of -1.
        assertEquals(-1L, select.bundle.id)
        // The lambda built with action 1 yields a consumer, and accepting null must not throw; the
        // test checks nothing more.
        FragmentBundleArgumentLambda(select, 1)().let { (it as MNConsumer<*>).accept(null) }

        // Only this instance is checked; the one under "on_dismiss_handler" is separate, so
        // nothing it gets affects the assertion.
        val picked = Picked()
        val confirm = LegacyInternalWalletConfirmationFragment().apply {
            // Every value goes into the Bundle under the key the confirmation screen reads, and
            // each Picked is stored as a Serializable.
            arguments = bundleOf("bundle_data" to BundleData(501, "Garden Pass"), "plan_data" to PlanData(7, "Monthly"),
                "wallet_data" to Wallet("0xabc"), "on_dismiss" to picked, "on_dismiss_handler" to Picked())
        }
        compose.runOnUiThread { FragmentNavigator.showFragment(confirm) }
        // The screen shows the wallet address and joins bundle and plan names with ": ", so
        // "Garden Pass" and "Monthly" give "Garden Pass: Monthly".
        app.waitFor("0xabc", "Garden Pass: Monthly")
        app.tap("Confirm")
        // Once the confirmation is no longer the current fragment, it has closed and handed the
        // wallet to on_dismiss.
        app.waitUntil { FragmentNavigator.getCurrentFragment() !is LegacyInternalWalletConfirmationFragment }
        // Exactly one value must have arrived, and it must equal a wallet built from the same
        // address.
        assertEquals(listOf<Any?>(Wallet("0xabc")), picked.values)
    }

    @Test
    fun onlyTheThreeScreeningStrategiesNameAScreenEvent() {
        // Builds a questions model for the strategy and invokes the function, which returns an
        // event model or null.
        fun event(strategy: ExternalOnboardingStrategy) = ScreeningAnalyticsFunction(ExternalScreeningQuestionsFragmentModel(strategy))()
        // For the paid strategy the whole model is compared, object type included; the next two
        // cases check only the event.
        assertEquals(ViewScreenAnalyticsEventModel(ViewScreenEvent.PAID_SCREENING_QUESTIONS_WITH_APPROVAL, ObjectType.MEMBER_FUNNEL), event(ExternalOnboardingStrategy.PAID_QUESTIONS_AND_APPROVAL))
        assertEquals(ViewScreenEvent.PRIVATE_SCREENING_QUESTIONS, event(ExternalOnboardingStrategy.PRIVATE_QUESTIONS_AND_APPROVAL)!!.event)
        assertEquals(ViewScreenEvent.PAID_SCREENING_QUESTIONS, event(ExternalOnboardingStrategy.QUESTIONS_GATE)!!.event)
        // PLAN_MODIFICATION gives null, so no screen event is logged for it.
        assertNull(event(ExternalOnboardingStrategy.PLAN_MODIFICATION))
    }

    @Test
    fun viewBindingSuppliersBindTheComponentsViewsAndReadArgumentsOrTheirDefaults() {
        app.waitFor("Welcome")
        // A detached parent lets each component inflate with layout parameters without being put
        // on screen.
        val parent = FrameLayout(app.activity)
        fun supplied(target: Any, action: Int) = ViewBindingSupplier(target, action)()
        // Creating the view first is needed because the suppliers bind to a component's existing
        // root view.
        fun <C : BaseComponent<*, *>> shown(component: C) = component.apply { createView(app.activity.layoutInflater, parent) }
        compose.runOnUiThread {
            assertEquals("Privacy", (supplied(shown(SettingsLabelComponent(TextModel().setTextAsHtml("Privacy"))), 0) as ComponentSettingsLabelBinding).root.text.toString())
            val setting = SettingsSwitchModel("Private chat", "Only members you follow may write", true)
            assertTrue((supplied(shown(SettingsSwitchCardComponent(setting)), 1) as ComponentSettingsSwitchCardBinding).switchButton.isChecked)
            assertEquals("Private chat", (supplied(shown(SettingsSwitchComponent(setting)), 2) as ComponentSettingsSwitchBinding).label.text.toString())
            assertEquals("40% done", (supplied(shown(WelcomeProgressComponent(WelcomeProgressModel(40))), 9) as ComponentWelcomeProgressBinding).progressText.text.toString())
            // The post is fetched from the test server with runBlocking, which blocks the UI
            // thread until the answer arrives.
            val post = Post(runBlocking { NetworkPresenter.getPost(501) })
            assertEquals(post.postData.title, (supplied(shown(PostChecklistComponent(PostChecklistModel(post))), 10) as ComponentPostChecklistBinding).postTitle.text.toString())
            // The badge model carries a count of 12, and action 16 binds the view that shows it.
            val count = supplied(shown(BadgeWithCountComponent(BadgeWithCountModel(BadgeModel(MNString.fromString("Growers"), R.color.grey_7), 12))), 16)
            assertEquals("12", (count as ComponentBadgeWithCountBinding).count.text.toString())
            // The components that had no binding of their own are bound at their root.
            listOf(
                shown(WelcomeDetailComponent(WelcomeDetailComponent.Model(""))) to 8, shown(BulletTextComponent(BulletTextModel())) to 17,
                shown(ChatToastComponent(TextModel())) to 18, shown(CheckBoxComponent(CheckBoxModel())) to 19,
                shown(ContainerComponent(ContainerModel())) to 21, shown(ImageComponent(ImageModel())) to 26,
            ).forEach { (component, action) -> assertSame(component.rootView, (supplied(component, action) as ViewBinding).root) }
        }
        // Arguments that are missing give their defaults.
        assertEquals(0L, (supplied(SettingsProductsFragment(), 3) as BundleThinData).id)
        // With no "type" argument the popup reads 2; the next line shows that a stored 5 is read
        // back as it is.
        assertEquals(2, supplied(StrictPrivacyPopup(), 4))
        assertEquals(5, supplied(StrictPrivacyPopup().apply { arguments = bundleOf("type" to 5) }, 4))
        // Serializable so it can be stored in the dialog's Bundle; ran records whether the
        // supplied action called it.
        val dismiss = object : MNAction, Serializable {
            var ran = false
            override fun runThrows() { ran = true }
        }
        (supplied(WelcomeChecklistCompleteDialog().apply { arguments = bundleOf("dismiss" to dismiss) }, 12) as MNAction).run()
        // The action supplied for the dialog runs the action stored under "dismiss".
        assertTrue(dismiss.ran)
        (supplied(WelcomeChecklistCompleteFragment(), 13) as MNAction).run()

        // A wallet's message names its address and chain, and is kept; the provider's prefix names the chain.
        val wallet = WalletConnectConnector().apply { address = "0xabc"; chainId = 1 }
        // Action 5 builds the sign-in text from the connector's address and chain id.
        val message = supplied(wallet, 5).toString()
        assertTrue(message.startsWith("Garden Club wants you to sign in with your Ethereum account:\n0xabc\n\nChain ID: 1\n"))
        // The same text is then found on the connector, so building it also stores it.
        assertEquals(message, wallet.message.toString())
        // The chain id 1 is given the "eip155:" prefix, which gives "eip155:1".
        assertEquals("eip155:1", supplied(wallet, 6))
        val title = TitleModel().apply { customBottomDividerColor = MNColor.grey_7 }
        supplied(title, 7)
        // Supplying action 7 for the title model clears its custom bottom divider colour to null.
        assertEquals(null, title.customBottomDividerColor)
    }

    @Test
    fun switchedActionsReloadTheWalletsFailAnUnpaidPurchaseKeepPagesAddChildrenAndHandLinksOn() {
        app.waitFor("Welcome")
        // Counts every run of the shared action and every value the checklist consumer adds, so
        // each step can check an exact total.
        var ran = 0
        val action = MNAction { ran++ }
        // Each switched call runs on the UI thread and returns only when accept has finished, so
        // the asserts that follow see its synchronous effects.
        fun switched(target: Any?, extra: Any?, case: Int, value: Any) = compose.runOnUiThread { SwitchedActionConsumer(target, extra, case).accept(value) }

        // A wallet connected: the select screen's list loads the member's wallets again and its button waits for a pick.
        val select = LegacyInternalSelectWalletFragment()
        compose.runOnUiThread { FragmentNavigator.showFragment(select) }
        // The list is first filled from the server, which holds one wallet for the member.
        app.waitFor("0x5eed")
        // A wallet is selected in advance so the reset done by case 0 can be seen.
        select.selectedWallet = Wallet("0x5eed")
        switched(select, action, 0, Wallet("0xnew"))
        app.waitFor("Your wallet is connected.")
        // The selection is reset to an empty Wallet and the button is disabled until a new pick.
        assertEquals(Wallet(), select.selectedWallet)
        assertFalse((select.buttonComponent.model as ButtonModel).isEnabled)
        // The reloaded list comes from the server and still holds only "0x5eed"; the connected
        // "0xnew" is not added from the value.
        app.waitUntil { select.walletsListComponent.getWalletsListModel().getWalletsList() == listOf(Wallet("0x5eed")) }
        assertEquals(1, ran)

        // The billing stand-in answers that nothing was paid: the error shows and the action runs.
        val confirm = InternalWalletConfirmationFragment()
        val purchase = ConfirmWalletModel(BundleData(501, "Garden Pass"), PlanData(7, "Monthly"), Wallet("0x5eed"))
        switched(purchase, confirm, 4, action)
        // The model is marked busy during accept itself, before the failed answer arrives.
        assertTrue(purchase.isBusy)
        app.waitFor("The payment was not made")
        // The action runs after the error shows, so the count goes from 1 to 2.
        assertEquals(2, ran)

        // A fetched page is kept, the last one ends paging; children are added in order, then the action runs.
        val checklist = WelcomeChecklist.create()
        // The page holds one item with totals 3 and 1; the consumer gets 1, so the count goes from
        // 2 to 3.
        switched(checklist, MNConsumer<Int> { ran += it }, 7, WelcomeChecklistData(listOf(WelcomeChecklistItemData("wc9")), 3, 1))
        assertEquals(listOf("wc9"), checklist.map { it.id })
        // One of three done gives an integer percentage of 33.
        assertEquals(33, checklist.progress)
        assertEquals(3, ran)
        val host = ContainerComponent(ContainerModel())
        // The host needs a view before children can be added to it.
        compose.runOnUiThread { host.createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
        switched(host, action, 10, listOf(ChatToastComponent(TextModel().setTextAsHtml("Hi")), ChatToastComponent(TextModel())))
        // Both toasts are added as children and the action then runs, so the count reaches 4.
        assertEquals(2, host.children.size)
        assertEquals(4, ran)

        // A link in HTML blocks goes to the blocks' link handler.
        val links = ArrayList<String>()
        // The handler records each link it is given, so the test can check that the anchor's href
        // arrives exactly once.
        val blocks = HtmlBlocksComponent(HtmlBlocksModel()).apply { linkClickHandler = MNBiConsumer { _, link -> links += link } }
        // Case 11 takes the parsed anchor as its target and the blocks as its extra; the image
        // component passed as the value plays no part in the check.
        switched(Jsoup.parse("<a href='https://example.org/seeds'>Seeds</a>").selectFirst("a"), blocks, 11, ImageComponent(ImageModel()))
        assertEquals(listOf("https://example.org/seeds"), links)
    }
}
