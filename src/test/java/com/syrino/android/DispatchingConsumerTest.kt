package com.syrino.android

import android.content.Intent
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.event.callbacks.BranchingAction
import com.google.gson.Gson
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.components.PriceBreakdownModel
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.AvatarDetailModel
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.connection.walletconnect.WalletConnectConnector
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import consumers.DispatchingConsumer
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h5000dp")
class DispatchingConsumerTest : AppTest() {
    @After
    fun forgetSessions() = listOf(10L, 20L).forEach(AppSession::removeSession)

    private fun accept(target: Any?, payload: Any?, case: Int, value: Any) = compose.runOnUiThread { DispatchingConsumer(target, payload, case).accept(value) }

    private fun <T : Fragment> show(fragment: T): T {
        app.waitFor("Welcome")
        compose.runOnUiThread { FragmentNavigator.showFragment(fragment) }
        app.waitUntil { fragment.isResumed }
        return fragment
    }

    private fun shows(text: String) = app.waitUntil { text in app.texts() }

    private fun me() = server.server.data.getAsJsonArray("users")[0].asJsonObject

    private fun <T> pageOf(vararg items: T) = ListData(items.toList(), true)

    private class Heard<T> : MNConsumer<T> {
        val values = ArrayList<T>()
        override fun acceptThrows(value: T) { values += value }
    }

    private class Ran : MNAction {
        var times = 0
        override fun runThrows() { times++ }
    }

    private fun bundle(json: String) = Gson().fromJson(json, BundleData::class.java)

    @Test
    fun plansAreLaunchedPricedAndBought() {
        app.waitFor("Welcome")
        // 0: the bundle is kept, and its space's lessons load before the plan page goes on.
        val launcher = PlanAboutLauncher.BundleNavigationBuilder()
        val next = Ran()
        accept(launcher, { next.run() }, 0, bundle("""{"id": 501, "name": "Garden Pass", "associated_space": {"id": 103, "collection_id": 1, "name": "Vegetables",
            "position": 3, "avatar_url": "", "dark_avatar_url": "", "color": "#2B6CC0", "is_member": true, "features": [{"id": 1301, "type": "course", "name": "Lessons"}]}}"""))
        app.waitUntil { next.times == 1 }
        assertEquals(501L, launcher.bundle!!.id)
        assertTrue(launcher.course!!.items.any { it.post?.title == "Lesson 1: Soil" })

        // 1: the tax arrives; the breakdown stops calculating and the listener hears whether the tax id is valid.
        val breakdown = PriceBreakdownModel().apply { isBusy = true }
        val valid = Heard<Boolean>()
        accept(PriceBreakdownDriver(breakdown), valid, 1, TaxData(true))
        assertTrue(valid.values == listOf(true) && !breakdown.isBusy && breakdown.taxData!!.isTaxIdValid)

        // 2: the tooltip points at the screen's middle when the split has no right side.
        val tooltip = TooltipComponent(TooltipModel().gone())
        val split = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        val page = show(BaseAboutPlanFragment())
        compose.runOnUiThread {
            tooltip.createView(app.activity.layoutInflater, FrameLayout(app.activity))
            split.createView(app.activity.layoutInflater, FrameLayout(app.activity))
        }
        accept(page, Ref.ObjectRef<TooltipComponent?>().apply { element = tooltip }, 2, split)
        assertEquals(app.activity.resources.displayMetrics.widthPixels / 2, tooltip.model.xPosition)
        assertEquals(android.view.View.VISIBLE, tooltip.model.visibility)

        // 3: a token-gated plan only warns; another is bought, which the billing stand-in refuses.
        val priced = PriceBreakdownComposite(PriceBreakdownModel())
        accept(page, priced, 3, Gson().fromJson("""{"id": 7, "name": "Monthly", "is_token_gated": true}""", PlanData::class.java))
        shows("This plan is not available on this platform.")
        page.bundle = bundle("""{"id": 501, "name": "Garden Pass"}""")
        accept(page, priced, 3, PlanData(7, "Monthly"))
        assertTrue(page.shouldDisableBuy())
        shows("The payment was not made")
        assertFalse(page.shouldDisableBuy())

        // 4: a multi-product bundle's product opens the network's about page in bundled product mode.
        val external = show(ExternalPlanAboutFragment.create(bundle("""{"id": 501, "name": "Garden Pass", "is_multi_product_bundle": true}"""), null))
        accept(external, Network.current(), 4, ProductListItemModel(Network.current()))
        app.waitUntil { current() is AboutFlexSpaceFragment }

        // 5: the purchase options arrive; with some, the secondary button offers them.
        val internal = show(InternalPlanAboutFragment())
        val options = Heard<Any?>()
        accept(options, internal, 5, pageOf(PlanData(8, "Yearly")))
        shows("More purchase options")
        assertTrue(internal.showingPurchaseOptions)
        assertEquals(8L, ((options.values.single() as List<*>).single() as PlanData).id)

        // 6: the past-due popup's button opens the billing page and is free again.
        val pay = LegacyButtonComponent(LegacyButtonModel())
        accept(pay, PastDuePopup(), 6, pay.model)
        assertFalse(pay.model.isBusy)
        assertEquals("https://play.google.com/store/account/subscriptions", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)

        // 16: a purchase row opens its bundle, then is free again.
        val row = compose.runOnUiThread { SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder(FrameLayout(app.activity)) }
        accept(row, SettingsPurchase(PurchasedBundleTinyData(502, "Workshop Series", mutableListOf(), false, false)), 16, Unit)
        app.waitUntil { current() is SettingsProductsFragment && !row.component.model.isBusy }

        // 20: joining from a plan screen opens the plan's page.
        val plans = show(SettingsPlanFragment.create(bundle("""{"id": 503, "name": "Seed Library", "plans": [{"id": 9, "name": "Seasonal"}]}""")))
        accept(NavigationButtonComponent(NavigationButtonModel()), plans, 20, Unit)
        app.waitUntil { (current() as? ExternalPlanAboutFragment)?.selectedPlan?.id == 9L }

        // 22: the subscription moves to the other plan on the server, which the user is told.
        val toggle = show(SettingsPlanToggleFragment.create(bundle("""{"id": 501, "name": "Garden Pass"}""")))
        val change = LegacyButtonModel()
        accept(toggle, PlanData(10, "Yearly"), 22, change)
        app.waitUntil { me().getAsJsonObject("bundle_plans")?.get("501")?.asLong == 10L }
        shows(app.activity.getString(R.string.subscription_toggled))
    }

    @Test
    fun membersAndProfilesAct() {
        app.waitFor("Welcome")
        // 7: what the user shares with the member shows, and the spinner goes.
        val detail = AvatarDetailComponent(AvatarDetailModel(AvatarDetailModel.Avatar(MemberData(3, "Grace Hopper"))))
        val binding = compose.runOnUiThread {
            detail.createView(app.activity.layoutInflater, FrameLayout(app.activity))
            ComponentAvatarDetailBinding.bind(detail.rootView)
        }
        accept(detail, binding, 7, "Both grow tomatoes")
        assertEquals("Both grow tomatoes", (detail.model as AvatarDetailModel).avatar.similarities)
        assertTrue(binding.avatarDescription.text.toString() == "Both grow tomatoes" && binding.spinnerView.visibility == android.view.View.GONE)

        // 8 and 9: a page of members is kept and heard; a refresh loads them again and stops refreshing.
        val explorer = show(PeopleExplorerListFragment())
        val heard = Heard<Any?>()
        accept(explorer.adapterDelegate.value, heard, 8, pageOf("a", "b"))
        assertTrue(explorer.adapterDelegate.value.members == listOf("a", "b") && explorer.adapterDelegate.value.hasMore)
        val list = RecyclerComponent(RecyclerModel())
        compose.runOnUiThread { list.createView(app.activity.layoutInflater, FrameLayout(app.activity)) }
        accept(list, explorer, 9, list.model)
        app.waitUntil { !list.isRecyclerRefreshing }
        assertTrue(explorer.adapterDelegate.value.members.size > 2 || explorer.adapterDelegate.value.members.none { it == "a" })

        // 11: the member is followed on the server and the button offers to unfollow, then the reverse.
        val profile = show(LegacyProfileFragment().apply { arguments = bundleOf(ProfileFragment.ARGUMENT_USER_ID to 3L) })
        val follow = compose.runOnUiThread { LegacyButtonComponent(LegacyButtonModel()).apply { createView(app.activity.layoutInflater, FrameLayout(app.activity)) } }
        fun following() = me().getAsJsonArray("following_ids")?.any { it.asLong == 3L } == true
        accept(Person(3, "Grace"), profile, 11, follow)
        app.waitUntil { following() && !follow.model.isBusy }
        assertEquals(R.string.unfollow, follow.model.titleRes)
        accept(Person(3, "Grace"), profile, 11, follow)
        app.waitUntil { !following() && follow.model.titleRes == R.string.follow }

        // 12: leaving the editor without saving drops the edits; saving sends them first.
        val editor = show(ProfileEditFragment.create())
        val left = Ran()
        compose.runOnUiThread { User.current().setLocation("Lisbon") }
        accept(editor, left, 12, Intent())
        assertTrue(left.times == 1 && User.current().location != "Lisbon")
        compose.runOnUiThread { User.current().setLocation("Lisbon") }
        accept(editor, left, 12, Intent().putExtra("save", true))
        app.waitUntil { left.times == 2 }
        assertEquals("Lisbon", me()["location"].asString)

        // 14: the place picked becomes the user's location and the search closes.
        val search = show(SearchLocationFragment.create(false))
        accept(search, LocationData("Porto"), 14, Unit)
        app.waitUntil { User.current().location == "Porto" && current() !is SearchLocationFragment }

        // 13: the error shows, and the consumer hears it.
        val failed = Heard<Any>()
        accept(editor, failed, 13, CommandError(500, "Profile unavailable"))
        shows("Profile unavailable")
        assertEquals("Profile unavailable", (failed.values.single() as CommandError).message)
        // The user outlives the test (it is reloaded in place), so it keeps no edits.
        compose.runOnUiThread { User.current().clearChanges() }
    }

    @Test
    fun settingsSwitchesAndButtonsAct() {
        app.waitFor("Welcome")
        // 15: a notification row's switch is saved on the server, and the setting keeps it.
        val setting = NotificationSettingsData("104", "Workshop", false)
        val row = compose.runOnUiThread { SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder(FrameLayout(app.activity)) }
        row.component.model.toggled = true
        accept(setting, row, 15, Unit)
        app.waitUntil { setting.value }
        assertTrue(me().getAsJsonObject("space_notifications")["104"].asBoolean)

        // 17: the button is enabled exactly when the box is checked.
        val next = LegacyButtonComponent(LegacyButtonModel())
        val box = CheckBoxComponent(CheckBoxModel())
        accept(next, box, 17, Unit)
        assertEquals(box.model.isChecked, next.model.isEnabled)

        // 18: the edited setting is free again and the listener hears the result.
        val edit = SettingsEditModel().apply { isBusy = true }
        val saved = Heard<Boolean>()
        accept(edit, saved, 18, true)
        assertTrue(!edit.isBusy && saved.values == listOf(true))

        // 19: a page of settings arrives: whether more follow is kept and the listener gets the page.
        val settingsList = SettingsNotificationsListFragment()
        val page = Heard<ArrayList<NotificationSettingsData>>()
        accept(settingsList, page, 19, ListData(listOf(setting), false))
        assertTrue(!settingsList.hasMore && page.values.single().single() === setting)

        // 21: going on runs the purchase; declining frees the button.
        val buy = Ran()
        val declined = LegacyButtonModel().markBusy()
        accept(buy, declined, 21, true)
        accept(buy, declined, 21, false)
        assertTrue(buy.times == 1 && !declined.isBusy)

        // 23: a space's notification switch is saved on the server and stays as switched.
        val space = show(SpaceManagementFragment.create(101))
        val switch = SwitchModel().apply { isToggled = true }
        accept(switch, space, 23, switch)
        app.waitUntil { me().getAsJsonObject("space_notifications")?.get("101")?.asBoolean == true }
        assertTrue(switch.isToggled)
    }

    @Test
    fun walletsLoadConfirmSignAndReset() {
        app.waitFor("Welcome")
        // 25: a page of wallets is appended, no more are asked for, and the listener hears the page's size.
        val wallets = Wallets()
        val count = Heard<Int>()
        accept(wallets, count, 25, ListData(listOf(Wallet("0xa"), Wallet("0xb")), true))
        assertTrue(wallets.size == 2 && !wallets.hasNext && count.values == listOf(2))

        // 26: the confirm button is busy until the confirm handler runs the action it was given.
        val confirm = ButtonModel()
        val composite = ConfirmWalletComposite(ConfirmWalletComposite.Model())
        accept(confirm, composite, 26, confirm)
        assertTrue(confirm.isBusy)
        composite.model.onConfirmClickHandler = MNConsumer { it.run() }
        accept(confirm, composite, 26, confirm)
        assertFalse(confirm.isBusy)

        // 28: the signer hears the message as JSON and the signature.
        val connector = WalletConnectConnector().apply { message = createMessage("0xa", 1) }
        var signed: Pair<String, String>? = null
        accept(MNBiConsumer<String, String> { m, s -> signed = m to s }, connector, 28, "0xsig")
        assertEquals(Gson().toJson(connector.message.text) to "0xsig", signed)
        // BranchingAction's signing: no wallet can connect here, so its error handler hears why.
        val failed = Heard<Any?>()
        compose.runOnUiThread {
            BranchingAction(connector, "0xa", app.activity, object : MNBiConsumer<String, String>, java.io.Serializable {
                override fun accept(first: String, second: String) {}
            }, failed, 1).run()
        }
        assertTrue((failed.values.single() as CommandError).message.startsWith("No wallet is connected"))

        // The last case: a wallet was connected, so the list loads again and the selection and next button reset.
        val select = show(ExternalSelectWalletFragment())
        ExternalOnboarding.userCredentials.selectedWallet = Wallet("0xa")
        select.getViewModel().footerModel!!.nextButtonEnabled = true
        (select.walletsListComposite.model.walletsList as Wallets).apply { add(Wallet("0xa")); hasNext = false }
        val connected = Ran()
        accept(connected, select, 29, Wallet("0xa"))
        shows("Your wallet is connected.")
        val list = select.walletsListComposite.model.walletsList as Wallets
        assertTrue(connected.times == 1 && list.isEmpty() && list.hasNext && ExternalOnboarding.userCredentials.selectedWallet == null)
        assertFalse(select.getViewModel().footerModel!!.nextButtonEnabled)
    }
}
