/*
 * Runs one of several callback bodies, picked by caseIndex, using two captured values and the
 * value given to acceptThrows, so one serializable class can serve many wallet, checklist and
 * component handlers. Each branch casts target, extra and value to the types it expects, so the
 * index must match how the instance was built or a ClassCastException is thrown. The wallet
 * branches empty the wallet list and run a supplied action. The purchase branches mark the model
 * busy and pass the order to PaymentController. The checklist branches check the item, then open a
 * post or a link.
 */
package app.rallenia.callbacks

import androidx.viewbinding.ViewBinding

import com.syrino.android.R
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletModel
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.LegacyInternalSelectWalletFragment
import com.syrino.android.features.web3.screens.LegacyInternalWalletConfirmationFragment
import com.syrino.android.features.web3.screens.internal.InternalSelectWalletFragment
import com.syrino.android.features.web3.screens.internal.InternalWalletConfirmationFragment
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistModel
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.features.welcomechecklist.models.json.data.WelcomeChecklistData
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.ChildrenHostComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

import app.actions2.IndexedActionCallback
import app.bundlepurchase.BuyBundleResultCallback
import app.componenterrors.ComponentErrorCallback
import app.componentrefresh.ComponentRefreshCallback

import java.io.Serializable

import org.jsoup.nodes.Element

import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, chosen by [caseIndex], with [target] and [extra] as captured values.
 */
class SwitchedActionConsumer(val target: Any?, val extra: Any?, val caseIndex: Int) : MNConsumer<Any>, Serializable {
	override fun acceptThrows(value: Any) {
		// Indexes 0 to 11 each have their own branch, and every other index, negative ones
		// included, goes to the view binding branch.
		when(caseIndex) {
			// After a wallet is created on the legacy select screen, the list is emptied and
			// flagged with hasNext, the selection becomes an empty Wallet, and the button is
			// disabled, before both models are marked dirty and the action runs.
			0 -> {
				val fragment: LegacyInternalSelectWalletFragment = target as LegacyInternalSelectWalletFragment
				val action: MNAction = extra as MNAction
				val wallet: Wallet = value as Wallet
				val model: WalletsListModel = fragment.walletsListComponent.getWalletsListModel()
				model.getWalletsList().clear()
				// With a safe cast, a list that is not a Wallets instance is left without the
				// flag, and no exception is thrown.
				val wallets = model.getWalletsList() as? Wallets
				wallets?.hasNext = true
				fragment.selectedWallet = Wallet()
				val buttonModel = fragment.buttonComponent.getModel()
				buttonModel.markDisabled()
				buttonModel.markDirty()
				model.markDirty()
				ToastUtil.showSuccess(R.string.connect_wallet_success)
				action.run()
			}
			// Starts the bundle purchase from the legacy confirmation screen with the model's
			// bundle, plan id and wallet, marking the model busy first, and gives the action to
			// both callbacks.
			1 -> {
				val model = target as ConfirmWalletModel
				val fragment: LegacyInternalWalletConfirmationFragment = extra as LegacyInternalWalletConfirmationFragment
				val action: MNAction = value as MNAction
				LegacyAnalytics.sendEvent("submitted member_funnel", "submit", "member_funnel", "bundle_buy_crypto_wallet_form_internal" )
				model.markBusy()
				PaymentController.buyBundle(
					fragment,
					model.getBundle(),
					model.getPlan().id,
					model.getWallet(),
					BuyBundleResultCallback(action, model, fragment, 22),
					IndexedActionCallback(29, action)
				)
			}
			// Resets the list as branch 0 does but touches no selection or button, and this cast
			// to Wallets is strict, so a list of another type throws here.
			2 -> {
				val model = target as WalletsListModel
				val action = extra as MNAction
				val wallet = value as Wallet
				Timber.d("Result from Create Wallet: $wallet")
				model.getWalletsList().clear()
				val wallets = model.getWalletsList() as Wallets
				wallets.hasNext = true
				model.markDirty()
				ToastUtil.showSuccess(R.string.connect_wallet_success)
				action.run()
			}
			// Does the same as branch 0, but for the newer select wallet fragment.
			3 -> {
				val fragment: InternalSelectWalletFragment = target as InternalSelectWalletFragment
				val action: MNAction = extra as MNAction
				val wallet: Wallet = value as Wallet
				val model: WalletsListModel = fragment.walletsListComponent.getWalletsListModel()
				model.getWalletsList().clear()
				val wallets = model.getWalletsList() as? Wallets
				wallets?.hasNext = true
				fragment.selectedWallet = Wallet()
				val buttonModel = fragment.buttonComponent.getModel()
				buttonModel.markDisabled()
				buttonModel.markDirty()
				model.markDirty()
				ToastUtil.showSuccess(R.string.connect_wallet_success)
				action.run()
			}
			// Does the same as branch 1 for the newer confirmation fragment, with an ItemKeyLambda
			// as the last callback.
			4 -> {
				val model = target as ConfirmWalletModel
				val fragment: InternalWalletConfirmationFragment = extra as InternalWalletConfirmationFragment
				val action: MNAction = value as MNAction
				LegacyAnalytics.sendEvent("submitted member_funnel", "submit", "member_funnel", "bundle_buy_crypto_wallet_form_internal" )
				model.markBusy()
				PaymentController.buyBundle(
					fragment,
					model.getBundle(),
					model.getPlan().id,
					model.getWallet(), BuyBundleResultCallback(action, model, fragment, 23),
					ItemKeyLambda(3, action))
			}
			// Checks the item on the component before selecting the post, and the selection shows
			// a spinner and only logs errors.
			5 -> {
				val component: PostChecklistComponent = target as PostChecklistComponent
				val model: PostChecklistModel = extra as PostChecklistModel
				val model1: ChecklistItemModel<*> = value as ChecklistItemModel<*>
				component.checkItem()
				ContentController.selectPostId(model.getPost().postData.id).withSpinner(true).withLoggingErrorHandler().go()
			}
			// Checks the item, then passes the suggestion's action URL to DeepLinkManager with
			// flags true and false.
			6 -> {
				val component: SuggestionChecklistComponent = target as SuggestionChecklistComponent
				val model: SuggestionChecklistModel = extra as SuggestionChecklistModel
				val model1: ChecklistItemModel<*> = value as ChecklistItemModel<*>
				component.checkItem()
				DeepLinkManager.handleLink(model.suggestion.actionUrl, true, false)
			}
			// Hands the fetched checklist data and the consumer to
			// WelcomeChecklist.onChecklistFetched.
			7 -> WelcomeChecklist.onChecklistFetched(target as WelcomeChecklist, extra as MNConsumer<Int>, value as WelcomeChecklistData)
			// Turns on refreshing only when it is off, then forces the adapter to reload with
			// success and error callbacks that both hold the component, so the adapter must be a
			// LegacyComponentAdapter.
			8 -> {
				val component = target as RecyclerComponent
				val fragment = extra as WelcomeChecklistFragment
				val recyclerModel = value as RecyclerModel
				if (!component.isRecyclerRefreshing()) {
					component.toggleRecyclerRefreshing(true)
				}
				(fragment.adapter as LegacyComponentAdapter<*>).forceRefresh(ComponentRefreshCallback(component, 1), ComponentErrorCallback(component, 2))
			}
			9 -> {
				val component: MiniEventCardComponent = target as MiniEventCardComponent
				val item: WelcomeChecklistItem = extra as WelcomeChecklistItem
				val model: ChecklistItemModel<*> = value as ChecklistItemModel<*>
				component.checkItem()
				ContentController.selectPostId(item.data.post.id).withSpinner(true).withLoggingErrorHandler().go()
			}
			// Adds the children in list order, and an empty list adds nothing while the action
			// still runs through MNCallback.safeInvoke.
			10 -> {
				val component = target as ChildrenHostComponent<*, *>
				val action = extra as MNAction
				val children = value as List<BaseComponent<*, *>>
				val iterator = children.iterator()
				while (iterator.hasNext()) {
					component.addChild(iterator.next())
				}
				MNCallback.safeInvoke(action)
			}
			// Reads the href attribute of the captured element, logs it, and passes the component
			// and that value to the component's link click handler through safeInvoke.
			11 -> {
				val doc = target as Element
				val component = extra as HtmlBlocksComponent
				val image = value as ImageComponent
				val clicked = doc.attr("href")
				Timber.d("Link Clicked: %s", clicked)
				MNCallback.safeInvoke(component.linkClickHandler, component, clicked)
			}
			else -> {
				// Builds the view binding from the supplied factory only when value is true, and
				// false leaves the existing binding unchanged.
				val component = target as AutoComponentViewBinding<*>
				val viewBindingCreator: Function0<ViewBinding> = extra as Function0<ViewBinding>
				val isLazy: Boolean = value as Boolean
				if (isLazy) {
					component.viewBinding = viewBindingCreator()
				}
			}
		}
	}
}
