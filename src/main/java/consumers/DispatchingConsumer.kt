/*
 * Routes an incoming value to one of thirty behaviours chosen by caseId, using receiver and
 * payload as the captured objects for that behaviour. Callers build one instance per use with a
 * fixed caseId. Most branches cast the captured objects and the value to the types that branch
 * expects, update a model or view, and then either call NetworkPresenter or a controller, or pass
 * a result on to another consumer. The three constructor values are read-only, so an instance
 * always takes the same branch. Case ids 0 to 28 have their own branches, and every other id,
 * negatives included, falls to the final branch.
 */
package consumers

import actionrunners.ActionRunnerCallback
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import buttonactions.ButtonModelAction
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.Config
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.LocationData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.databinding.ComponentAvatarDetailBinding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.hasCourse
import com.syrino.android.extensions.visible
import com.syrino.android.features.chat.fragments.SwitchToggleCallback
import com.syrino.android.features.chat.fragments.SwitchToggleErrorCallback
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PlanAboutLauncher
import com.syrino.android.features.payments.components.PriceBreakdownComposite
import com.syrino.android.features.payments.components.PriceBreakdownDriver
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.payments.screens.BaseAboutPlanFragment
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.payments.screens.PastDuePopup
import com.syrino.android.features.peopleexplorer.components.AvatarDetailComponent
import com.syrino.android.features.peopleexplorer.components.AvatarDetailModel
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.features.peopleexplorer.views.fragments.PeopleExplorerListFragment
import com.syrino.android.features.profile.screens.FollowCallback
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileErrorHandler
import com.syrino.android.features.profile.screens.ProfileNavigationAction
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.settings.adapters.SettingsNotificationsListItemAdapter
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.features.settings.fragments.SettingsNotificationsListFragment
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import com.syrino.android.features.settings.fragments.SettingsPlanToggleFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.adapters.models.Wallets
import com.syrino.android.features.web3.components.ConfirmWalletComposite
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.connection.BaseWalletConnector
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.NavigationButtonComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.utils.DialogUtil
import componentupdates.ComponentUpdater
import java.io.Serializable
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import notificationcallbacks.NotificationSettingCallback
import notificationerrors.NotificationErrorCallback
import okhttp3.internal.Util
import app.listeners.ButtonModelCallback
import app.listeners.PlanFragmentCallback
import profilecallbacks.CommitChangesCallback
import app.handlers.DispatchingAction
import refreshcallbacks.ComponentRefreshCallback
import refresherrors.ComponentErrorCallback
import timber.log.Timber

/**
 * Consumer that runs one of several callbacks, chosen by [caseId], with [receiver] and [payload]
 * as the captured values.
 */
class DispatchingConsumer(
    val receiver: Any?,
    val payload: Any?,
    val caseId: Int
) : MNConsumer<Any>, Serializable {

    /**
     * The when picks the branch by caseId. A cast with `as` throws ClassCastException when an
     * object is not of the type the branch expects, so each caseId must be created with matching
     * receiver and payload objects and fed matching values.
     */
    override fun acceptThrows(value: Any) {
        val extra: Any? = payload
        val target: Any? = receiver
        when (caseId) {
            // Bundle selection: the received bundle is stored on the navigation builder. The
            // continuation in payload runs at once, unless the bundle's associated space has a
            // course, in which case it goes to loadCourse instead.
            0 -> {
                target as PlanAboutLauncher.BundleNavigationBuilder
                extra as () -> Unit
                value as BundleThinData
                target.bundle = value as BundleData
                if (value.associatedSpace.hasCourse()) target.loadCourse(extra) else extra()
            }
            // Tax result: the tax data is written into the breakdown model before the calculating
            // flag is cleared. The optional payload consumer is then told whether the tax id was
            // valid, and a null payload skips that report.
            1 -> {
                target as PriceBreakdownDriver
                extra as MNConsumer<Boolean>?
                target.breakdownModel.taxData = value as TaxData
                target.setIsTaxBeingCalculated(false)
                extra?.accept(value.isTaxIdValid)
            }
            2 -> {
                target as BaseAboutPlanFragment
                extra as Ref.ObjectRef<TooltipComponent?>
                value as HorizontalSplitContainerComponent
                // Tooltip placement: nothing happens when the Ref holds null. The x position is
                // made relative to the split container: the right component's on-screen centre, or
                // the screen's horizontal centre when the right component or its centre is
                // missing, minus the container's own on-screen x. For example, a centre of 540 and
                // a container x of 40 give 500.
                extra.element?.let {
                    it.model.setXPosition((value.getRightComponent()?.xCenterOnScreen
                        ?: Config.getScreenHorizontalCenter(target.viewContext)) - value.xOnScreen).show().markDirty()
                    // Rendering comes after the model has been moved, shown and marked dirty, so
                    // the redraw uses the new position.
                    it.renderAndPopulate()
                }
            }
            3 -> {
                target as BaseAboutPlanFragment
                extra as PriceBreakdownComposite
                value as PlanData
                // Buy tap: nothing happens while shouldDisableBuy is true. A token-gated plan only
                // shows a warning toast, and any other plan goes with the price breakdown model to
                // onBuyButtonClicked.
                if (!target.shouldDisableBuy()) {
                    if (value.isTokenGated) {
                        ToastUtil.showWarning(MNString.fromStringRes(R.string.plan_not_available_on_this_platform))
                    } else {
                        target.onBuyButtonClicked(extra.model, value)
                    }
                }
            }
            4 -> {
                target as ExternalPlanAboutFragment
                extra as Network
                value as ProductListItemModel
                // Only a multi-product bundle opens the about popup for the captured network, with
                // the plan about page skipped and bundled product mode on. For a single-product
                // bundle this tap does nothing.
                if (target.bundle.isMultiProductBundle) {
                    Timber.d("Showing Space About UI (Bundled Product Mode)...")
                    ContentController.selectSpaceForAboutPopup(extra)
                        .withForceSkipPlanAboutPage(true)
                        .withBundledProductMode(true)
                        .go()
                }
            }
            // Purchase options list: the items reach the receiver consumer first, even when the
            // list is empty. With at least one item, the secondary button shows a disabled
            // already-purchased label for a plan already bought, or else offers more purchase
            // options and sets showingPurchaseOptions.
            5 -> {
                target as MNConsumer<Any?>
                extra as InternalPlanAboutFragment
                target.accept((value as ListData<*>).items)
                if (value.items.isNotEmpty()) {
                    if (extra.isAlreadyPurchased()) {
                        extra.setSecondaryButton(R.string.already_purchased, ButtonStyle.DISABLED)
                    } else {
                        extra.setSecondaryButton(R.string.more_purchase_options)
                        extra.showingPurchaseOptions = true
                    }
                }
            }
            6 -> {
                target as LegacyButtonComponent
                extra as PastDuePopup
                value as LegacyButtonModel
                // The button is marked busy before ActionRunnerCallback 13 runs with a
                // ComponentUpdater built on the same button.
                target.model.markBusy()
                ActionRunnerCallback(13, ComponentUpdater(target, 3)).run()
            }
            7 -> {
                target as AvatarDetailComponent
                extra as ComponentAvatarDetailBinding
                // Similarities text: the string is stored on the avatar in the model and shown in
                // the description view, and the spinner is hidden only after that, so the loading
                // state lasts until the text arrives.
                var s = value as String
                (target.model as AvatarDetailModel).avatar.similarities = s
                extra.avatarDescription.apply {
                    text = s
                    visible()
                }
                extra.spinnerView.gone()
            }
            8 -> {
                // The loader, the optional payload consumer and the loaded list are handed
                // straight to PeopleExplorerLoader.onListLoaded.
                PeopleExplorerLoader.onListLoaded(target as PeopleExplorerLoader, extra as MNConsumer<*>?, value as ListData<*>)
            }
            9 -> {
                target as RecyclerComponent
                extra as PeopleExplorerListFragment
                value as RecyclerModel
                // Refresh: the indicator is switched on only if it is not already running. The
                // success and error callbacks of the forced adapter refresh are both bound to this
                // recycler component.
                if (!target.isRecyclerRefreshing)
                    target.toggleRecyclerRefreshing(true)
                extra.adapterDelegate.value.forceRefresh(ComponentRefreshCallback(
                    target,
                    0
                ), ComponentErrorCallback(
                    target,
                    1
                ))
            }
            // The incoming value is ignored, and the captured button component goes to the
            // receiver consumer through MNCallback.safeInvoke.
            10 -> {
                target as MNConsumer<Any>
                (extra as LegacyButtonComponent).let {
                    MNCallback.safeInvoke(target, it)
                }
            }
            11 -> {
                target as Person
                extra as LegacyProfileFragment
                (value as LegacyButtonComponent).apply {
                    Timber.d("Tapped Follow/Following Button")
                    model.markBusy()
                    // Follow state comes from the current user: a person already followed gets an
                    // unfollow request, and anyone else gets a follow request. FollowCallback and
                    // ProfileErrorHandler use variant 0 for unfollow and 1 for follow, and the
                    // callback captures the person, the busy button and the fragment.
                    if (User.current().hasFollowedMember(target.id)) {
                        NetworkPresenter.unFollowUser(extra, target.id, FollowCallback(
                            target,
                            this,
                            extra,
                            0
                        ), ProfileErrorHandler(
                            0
                        ))
                    } else {
                        NetworkPresenter.followUser(extra, target.id, FollowCallback(
                            target,
                            this,
                            extra,
                            1
                        ), ProfileErrorHandler(
                            1
                        ))
                    }
                }
            }
            12 -> {
                target as ProfileEditFragment
                extra as MNAction
                value as Intent
                // A true "save" extra commits the pending user changes behind a dark loading
                // dialog, with the payload action wrapped in ActionRunnerCallback 14 and passed to
                // CommitChangesCallback. A missing or false extra discards the pending changes and
                // runs the payload action at once.
                if (value.getBooleanExtra("save", false)) {
                    val onSaved = ActionRunnerCallback(
                        14,
                        extra
                    )
                    LoadingDialog.showDark()
                    User.current().commitChanges(target, CommitChangesCallback(target, onSaved, 10), ProfileErrorHandler(5))
                } else {
                    User.current().clearChanges()
                    MNCallback.safeInvoke(extra)
                }
            }
            13 -> {
                target as ProfileEditFragment
                extra as MNConsumer<Any>
                value as CommandError
                // The error is logged and shown with ProfileNavigationAction 6 as the dialog
                // action, and then the same error goes to the payload consumer.
                Timber.e("Failed to fetch supplemental user data: " + value.message)
                DialogUtil.showError(value, ProfileNavigationAction(6))
                extra.accept(value)
            }
            14 -> {
                target as SearchLocationFragment
                // The incoming value is ignored: the location captured in payload is what gets
                // applied.
                target.setLocation(extra as LocationData)
            }
            15 -> {
                target as NotificationSettingsData
                extra as SettingsNotificationsListItemAdapter.BodyAdapter.BodyViewHolder
                // The setting id string is parsed to a long, with -1 when it does not parse. The
                // toggled state is read once and passed to both the request and the success
                // callback, so the two always agree.
                Util.toLongOrDefault(target.id, -1).let {
                    val isToggled = extra.component.model.toggled
                    NetworkPresenter.updateSpaceNotificationSetting(
                        MBApplication.mainActivity,
                        it,
                        isToggled,
                        NotificationSettingCallback(target, isToggled, it),
                        NotificationErrorCallback(
                            it,
                            6
                        )
                    )
                }
            }
            16 -> {
                target as SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
                extra as SettingsPurchase
                // The row is marked busy before plan info is launched for the purchase's bundle
                // id, with DispatchingAction 11 bound to this view holder.
                target.component.model.markBusy()
                PaymentController.launchPlanInfo(extra.bundleId, DispatchingAction(
                    target,
                    11
                ))
            }
            17 -> {
                target as LegacyButtonComponent
                (extra as CheckBoxComponent).let {
                    // The button is enabled exactly when the captured checkbox is checked, so
                    // unchecking disables it again.
                    target.model.markEnabled(it.model.isChecked)
                }
            }
            18 -> {
                target as SettingsEditModel
                extra as MNConsumer<Boolean>?
                target.markIdle()
                MNCallback.safeInvoke(extra, value as Boolean)
            }
            19 -> {
                target as SettingsNotificationsListFragment
                extra as MNConsumer<ArrayList<NotificationSettingsData>>
                value as ListData<NotificationSettingsData>
                // hasMore is set from this page before its items, copied into a new ArrayList,
                // reach the payload consumer.
                target.hasMore = value.hasMoreItems()
                MNCallback.safeInvoke(extra, ArrayList(value.items))
            }
            20 -> {
                target as NavigationButtonComponent
                extra as SettingsPlanFragment
                // The fragment's view lifecycle scope ties onboarding to the fragment's view. The
                // bundle's first plan is used, and first() throws NoSuchElementException when the
                // bundle has no plans.
                InternalOnboarding.launchOnboarding(
                    target,
                    extra.viewLifecycleOwner.lifecycleScope,
                    extra.bundle,
                    extra.bundle.plans.first(),
                    callback = PlanFragmentCallback(extra, 1)
                )
            }
            21 -> {
                target as MNAction
                value as Boolean
                // True continues the purchase through the receiver action. False only puts the
                // payload button model back to idle, which is the only path where payload is cast.
                if (value) {
                    Timber.d("User chose to continue the purchase anyway...")
                    target.run()
                } else {
                    (extra as LegacyButtonModel).markIdle()
                }
            }
            22 -> {
                target as SettingsPlanToggleFragment
                extra as PlanData
                val model = value as LegacyButtonModel
                // The tapped model is marked busy before the bundle change request. The
                // ButtonModelCallback holding that same model is passed as the last callback,
                // after ProfileNavigationAction 22.
                model.markBusy()
                NetworkPresenter.changeBundlePlan(
                    target,
                    target.bundle.id,
                    extra.id,
                    ProfileNavigationAction(22),
                    ButtonModelCallback(model, 0)
                )
            }
            23 -> {
                target as SwitchModel
                extra as SpaceManagementFragment
                (value as SwitchModel).let {
                    // The new state is read from the receiver switch, not from the incoming one,
                    // and is sent for the fragment's current space. Both callbacks capture that
                    // same state.
                    val isToggled = target.isToggled
                    NetworkPresenter.updateSpaceNotificationSetting(
                        extra,
                        extra.currentSpace().id,
                        isToggled,
                        SwitchToggleCallback(target, extra, isToggled, 4),
                        SwitchToggleErrorCallback(
                            target,
                            isToggled,
                            5
                        )
                    )
                }
            }
            24 -> {
                target as LegacyButtonModel
                extra as StrictPrivacyPopup
                value as Boolean

                // The button goes idle and isUpdating is cleared whatever the result. Only true
                // casts the host to MBDialog, enables dismissal and then dismisses it, and on
                // false the popup stays open.
                target.markIdle()

                extra.isUpdating = false

                if (value) {
                    (extra.containerHost as MBDialog).enableDismiss(true)
                    (extra.containerHost as MBDialog).dismiss()
                }
            }
            25 -> {
                target as Wallets
                extra as MNConsumer<Int>
                value as ListData<Wallet>
                // Loaded wallets are appended to the existing items, and hasNext is set to false.
                // The payload consumer receives value.size() from this response, not the total now
                // in items: for example, 3 held plus 5 loaded reports 5.
                target.items.addAll(value.items)
                target.hasNext = false
                extra.accept(value.size())
            }
            26 -> {
                target as ButtonModel
                extra as ConfirmWalletComposite
                value as ButtonModel
                // The button is marked busy, and the confirm handler, if the composite has one,
                // receives ButtonModelAction 4 holding it. With no handler the button stays busy.
                target.markBusy()
                extra.model.onConfirmClickHandler?.accept(ButtonModelAction(
                    target,
                    4
                ))
            }
            27 -> {
                target as WalletsListComposite
                extra as WalletListItemModel
                value as WalletListItemModel
                // The captured item model and its wallet go to the list composite's click handler,
                // not the incoming value.
                target.onItemClickedHandler(extra, extra.wallet)
            }
            28 -> {
                target as MNBiConsumer<String, String>
                extra as BaseWalletConnector
                value as String
                // Arguments go in this order: the connector message as a JSON string first, then
                // the incoming string.
                target.accept(extra.message.toJsonString(), value)
            }
            else -> {
                // After the receiver action runs, the wallet list is cleared, and hasNext is reset
                // to true when the list is a Wallets. The saved wallet selection is then cleared
                // and the footer's next button disabled. Footer and list are both marked dirty
                // before the success toast.
                target as MNAction
                extra as ExternalSelectWalletFragment
                value as Wallet
                target.run()
                extra.walletsListComposite.model.apply {
                    walletsList.clear()
                    (walletsList as? Wallets)?.hasNext = true
                }
                ExternalOnboarding.userCredentials.clearSelectedWallet()
                extra.getViewModel().footerModel?.apply {
                    setNextButtonEnabled(false)
                    markDirty()
                }
                extra.walletsListComposite.model.markDirty()
                ToastUtil.showSuccess(R.string.connect_wallet_success)
            }
        }
    }
}
