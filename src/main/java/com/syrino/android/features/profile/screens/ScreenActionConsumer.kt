/*
 * Routes one accepted value to a screen behaviour chosen by the integer id given at construction,
 * acting on the target object stored beside it. Ids 0 through 28 each have their own branch, and
 * every other id falls to a final dialog branch. Each branch casts the value and the target to the
 * types it expects, so a wrong pairing of id, target and value throws a ClassCastException when
 * the value is accepted. Many branches hand the rest of the work to new callbacks built with their
 * own numeric ids. Branch 13 also creates new instances of this class with id 15, one for each
 * upcoming-charge button.
 */
package com.syrino.android.features.profile.screens

import android.os.Bundle

import com.syrino.android.R
import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NotificationSettingsData
import com.syrino.android.data.json.finance.InvoiceData
import com.syrino.android.data.json.finance.PaymentsSummaryData
import com.syrino.android.data.json.finance.PurchasedBundleData
import com.syrino.android.data.json.finance.PurchasedBundleTinyData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.toDebugString
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.attachments.image.ImageAttachment
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.profile.components.LinkEditComponent
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.components.SettingsSwitchModel
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.settings.fragments.SettingsChatFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsProductsFragment
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.features.settings.fragments.StrictPrivacyPopup
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.features.web3.screens.ExternalSelectWalletFragment
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.webui.WebJSFunctions
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistCompleteFragment
import com.syrino.android.legacy.BroadcastObserver
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.HtmlModel
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.BaseContainerDialog
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.dialogs.ViewImageDialog
import com.syrino.android.ui.utils.AnimationHelper
import com.syrino.android.ui.utils.DialogHelper

import app.listeners.ErrorHandler
import app.listeners.ListenerFactory
import app.listeners.PurchasesLaunchCallback
import app.listeners.SettingsClickHandler
import app.listeners.SpaceLeaveHandler
import app.handlers.DispatchingAction
import app.actions2.IndexedActionCallback
import consumers.DispatchingConsumer
import toggles.NotificationToggleAction
import tasks.WaitForIdleTask

import java.io.Serializable

import timber.log.Timber

/**
 * Shared consumer that dispatches the accepted value to one of several screen handlers,
 * selected by [actionId] and operating on [target].
 */
class ScreenActionConsumer(val target: Any?, val actionId: Int) : MNConsumer<Any?>, Serializable {

    /**
     * Only actionId picks the branch, and nothing checks that data or target fit that branch, so
     * the caller must pair them correctly. Any id outside 0 to 28, negatives included, reaches the
     * else branch.
     */
    override fun acceptThrows(data: Any?) {
        when (actionId) {
            // Collects a link into the target list only when the component's model has a resolved
            // link, so the list can end up shorter than the number of components passed in.
            0 -> {
                data as LinkEditComponent
                (target as MutableList<Any?>).apply {
                    if (data.model.hasResolvedLink) {
                        add(data.model.resolvedLink)
                    }
                }
            }
            1 -> {
                data as AppSessionResult
                (target as SSOProfileDialog).apply {
                    // The loading dialog is closed before either outcome, so it is gone whether
                    // the animation runs or an error dialog appears.
                    LoadingDialog.close()

                    when (data.isSuccess) {
                        // On success, the launcher view, a DispatchingAction with id 6 on this
                        // dialog, the slide_out_bottom animation and a 200 value go to the
                        // animation helper; on failure, the session's original error is shown.
                        true -> AnimationHelper.runAnimation(flLauncher, DispatchingAction(this, 6), R.anim.slide_out_bottom, 200)
                        false -> DialogHelper.showErrorDialog(data.originalError)
                    }
                }
            }
            2 -> {
                data as MediaAttachmentModel
                (target as ImageAttachment).apply {
                    // The viewer opens the attachment's own image URL; the accepted model is only
                    // cast and never read.
                    ViewImageDialog.createUsingUrl(imageUrl)
                    .show()
                }
            }
            3 -> {
                data as MediaAttachmentModel
                (target as CourseItemCard).apply {
                    // Same as branch 2, except that the image URL comes from the card's post
                    // rather than from the attachment.
                    ViewImageDialog.createUsingUrl(post.mainImageUrl)
                    .show()
                }
            }
            4 -> {
                data as BadgeModel
                (target as SearchFragment).apply {
                    // Only the tags sort and space_filter are handled; any other tag, or a null
                    // handler, leaves the click without effect.
                    when (data.tag) {
                        "sort" -> viewModel.onSortClickedHandler?.accept(data)
                        "space_filter" -> viewModel.onSpaceFilterClickedHandler?.accept(data)
                    }
                }
            }
            5 -> {
                data as BadgeModel
                (target as ArrayList<ActionWithTitle>).apply {
                    // The badge is ignored. Each ActionWithTitle in the target list becomes one
                    // dialog action in list order, and show is called once all are added, even
                    // when the list is empty.
                    SmallDialogBuilder().apply {
                        target.forEach { addAction(it) }
                        show()
                    }
                }
            }
            6 -> {
                data as String
                (target as SearchFragmentModel).apply {
                    // The analytics event is sent on every accepted suggestion, including one
                    // equal to the current search term.
                    LegacyAnalytics.sendEvent("hashtag_search_suggestion_click", "click",
                              "search_suggestions_dropdown", "search")
                    model.searchTerm = data
                    // Marking the model dirty comes after the term is written, so the change is
                    // flagged with the new value already in place.
                    model.markDirty()
                }
            }
            7 -> {
                data as TextGutterModel
                (target as BaseSettingsFragment<*>).apply {
                    // A tap on the title gutter is forwarded to the settings fragment; the gutter
                    // model itself is not read.
                    onTitleTextClicked()
                }
            }
            8 -> {
                data as NavigationButtonModel
                (target as SettingsAccountFragment).apply {
                    // The button is marked busy before the sync starts, and ErrorHandler id 0
                    // receives the same button model.
                    data.markBusy()
                    AppSession.synchronize(this, ErrorHandler(data, 0))
                }
            }
            9 -> {
                data as NavigationButtonModel
                (target as PurchasedBundleData).apply {
                    // Opens the products screen for the bundle held as target; the tapped button
                    // is only cast.
                    FragmentNavigator.showFragment(SettingsProductsFragment.forBundle(this))
                }
            }
            10 -> {
                data as SettingsSwitchModel
                (target as SettingsChatFragment).apply {
                    // The switch state is written into the current user with true as the second
                    // argument; the commit that follows then uses the main activity, an
                    // IndexedScreenCallback with id 16 and a ListenerFactory with id 10.
                    User.current().togglePrivateChat(data.toggled, true)

                    User.current()
                        .commitChanges(MBApplication.mainActivity, IndexedScreenCallback(16), ListenerFactory(10))
                }
            }
            11 -> {
                data as ListData<*>
                (target as SettingsNotificationsFragment).apply {
                    (data.items as List<NotificationSettingsData>).forEach {
                        // Each setting becomes a labeled switch with an empty second text and its
                        // current value, and a NotificationToggleAction with id 19 handles its
                        // toggles. The list cast expects every item to be
                        // NotificationSettingsData.
                        addLabeledSwitch(it.label, "", it.value, NotificationToggleAction(this, it, 19))
                    }

                    if (data.hasMoreItems()) {
                        // The see-more button is added only when the page reports more items, and
                        // it uses ListenerFactory id 19.
                        addButton(MNString.fromStringRes(R.string.see_more), action = ListenerFactory(19))
                    }

                    // The spacer and renderAndPopulate come last, after every row above has been
                    // added.
                    addSpacer()
                    renderAndPopulate()
                }
            }
            12 -> {
                data as NavigationButtonModel
                (target as InvoiceData).apply {
                    Timber.d("Opening Invoice...")
                    // Opens the invoice's link in the browser after a debug log line; the button
                    // model is not read.
                    AppUtil.launchBrowser(link)
                }
            }
            13 -> {
                data as PaymentsSummaryData
                (target as SettingsPurchasesFragment).apply {
                    // reset runs before any row is added, so everything built below starts from
                    // the fragment's reset state.
                    reset()

                    // Whether subscriptions exist depends on the server totalCount, not on how
                    // many items were delivered.
                    val hasSubscriptions = data.upcomingCharges.totalCount > 0
                    if (hasSubscriptions) {
                        // The price summary uses only the first upcoming charge.
                        setPriceSummary(data.upcomingCharges.items.first())
                    }

                    val warningBox = addPastDueSubscriptionWarningBoxIfNecessary(this)
                    // The warning box, when one is added, gets a top margin only if no price
                    // summary sits above it. For example, totalCount 0 gives the pixel_20dp
                    // dimension, and totalCount 3 gives 0.
                    warningBox?.withTopMargin(if (!hasSubscriptions) resolveDimen(R.dimen.pixel_20dp) else 0)

                    if (hasSubscriptions) {
                        addSection(R.string.upcoming_charges)
                        data.upcomingCharges.items.forEach {
                            val analyticsModel = ClickAnalyticsEventModel(ClickEvent.UPCOMING_CHARGES_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON)
                            // Each charge button takes its title from PaymentUtils and shows a
                            // past-due badge when isPastDue is set. Its action is a new consumer
                            // with the charge as target and id 15, so a tap runs branch 15 below.
                            val button = addButton(PaymentUtils.getSubscriptionSettingsTitle(it),
                                      badgeModel = if (it.isPastDue) BadgeModel.createSettingsPastDueBadge() else null,
                                      action = ScreenActionConsumer(it, 15) as MNConsumer<NavigationButtonModel>)
                            // The analytics model and the two-line title limit are set after the
                            // button is created, and markDirty follows them.
                            button.model.clickAnalyticsEventModel = analyticsModel
                            button.model.titleMaxLines = 2
                            button.model.markDirty()
                        }
                        // The view-more button appears only when the total exceeds the delivered
                        // items. For example, totalCount 7 with 5 items adds it, while 5 with 5
                        // does not.
                        if (data.upcomingCharges.totalCount > data.upcomingCharges.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = ListenerFactory(27)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.UPCOMING_CHARGES_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    // Each later group follows the same pattern: a section header, one purchase
                    // button per item tagged with the group's own click event, and a view-more
                    // button when totalCount exceeds items.size. Active subscriptions use
                    // ListenerFactory id 28.
                    if (data.subscriptions.totalCount > 0) {
                        addSection(R.string.active_subscriptions)
                        data.subscriptions.items.forEach {
                            addPurchaseButton(it, ClickAnalyticsEventModel(ClickEvent.ACTIVE_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON))
                        }
                        if (data.subscriptions.totalCount > data.subscriptions.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = ListenerFactory(28)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.ACTIVE_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    // One-time purchases follow the same pattern, with ListenerFactory id 29 for
                    // view more.
                    if (data.purchases.totalCount > 0) {
                        addSection(R.string.one_time_purchases)
                        data.purchases.items.forEach {
                            addPurchaseButton(it, ClickAnalyticsEventModel(ClickEvent.ONE_TIME_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON))
                        }
                        if (data.purchases.totalCount > data.purchases.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = ListenerFactory(29)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.ONE_TIME_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    // From here on, the view-more actions are SettingsClickHandler ids 0 to 4, in
                    // section order: free, other, token gated, pending and past subscriptions.
                    if (data.free.totalCount > 0) {
                        addSection(R.string.free)
                        data.free.items.forEach {
                            addPurchaseButton(it, ClickAnalyticsEventModel(ClickEvent.FREE_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON))
                        }
                        if (data.free.totalCount > data.free.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = SettingsClickHandler(0)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.FREE_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    if (data.other.totalCount > 0) {
                        addSection(R.string.other)
                        data.other.items.forEach {
                            addPurchaseButton(it, ClickAnalyticsEventModel(ClickEvent.OTHER_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON))
                        }
                        if (data.other.totalCount > data.other.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = SettingsClickHandler(1)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.OTHER_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    // Token-gated items use the same layout, with SettingsClickHandler id 2.
                    if (data.tokenGated.totalCount > 0) {
                        addSection(R.string.token_gated)
                        data.tokenGated.items.forEach {
                            addPurchaseButton(it, ClickAnalyticsEventModel(ClickEvent.TOKEN_GATED_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON))
                        }
                        if (data.tokenGated.totalCount > data.tokenGated.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = SettingsClickHandler(2)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.TOKEN_GATED_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    // Pending plans use SettingsClickHandler id 3.
                    if (data.pending.totalCount > 0) {
                        addSection(R.string.pending_plans)
                        data.pending.items.forEach {
                            addPurchaseButton(it, ClickAnalyticsEventModel(ClickEvent.PENDING_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON))
                        }
                        if (data.pending.totalCount > data.pending.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = SettingsClickHandler(3)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.PENDING_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    // Past subscriptions come last, with SettingsClickHandler id 4.
                    if (data.pastSubscriptions.totalCount > 0) {
                        addSection(R.string.past_subscription)
                        data.pastSubscriptions.items.forEach {
                            addPurchaseButton(it, ClickAnalyticsEventModel(ClickEvent.PAST_SUBSCRIPTIONS_YOUR_PURCHASE_ITEM,
                                      objectType = ObjectType.BUTTON))
                        }
                        if (data.pastSubscriptions.totalCount > data.pastSubscriptions.items.size) {
                            addButton(MNString.fromStringRes(R.string.view_more), action = SettingsClickHandler(4)).model
                                .clickAnalyticsEventModel = ClickAnalyticsEventModel(ClickEvent.PAST_SUBSCRIPTIONS_VIEW_MORE_BUTTON,
                                      objectType = ObjectType.BUTTON)
                        }
                    }

                    // Sections appear in the order of the blocks above, and a group with a zero
                    // total adds no header at all.
                    addSpacer()
                    renderAndPopulate()
                }
            }
            14 -> {
                data as NavigationButtonModel
                (target as PurchasedBundleTinyData).apply {
                    // The button is marked busy before plan info is launched for this bundle's id,
                    // and PurchasesLaunchCallback id 4 receives the same button.
                    data.markBusy()
                    PaymentController.launchPlanInfo(id, PurchasesLaunchCallback(data, 4))
                }
            }
            15 -> {
                data as NavigationButtonModel
                (target as SubscriptionData).apply {
                    // Same as branch 14, but keyed by the subscription's bundleId with callback id
                    // 3. The upcoming-charge buttons built in branch 13 run this branch.
                    data.markBusy()
                    PaymentController.launchPlanInfo(bundleId, PurchasesLaunchCallback(data, 3))
                }
            }
            16 -> {
                data as ButtonModel
                (target as SettingsRootFragment).apply {
                    Timber.d("Sign Out Clicked")
                    // A dark loading dialog is shown before sign-out starts.
                    LoadingDialog.showDark()
                    // The handler hears whether the user was signed out.
                    val onResult = SettingsClickHandler(12)
                    // Both sign-out callbacks feed SettingsClickHandler id 12. The consumer path
                    // passes false and discards its own argument, and the action path passes true.
                    App.signOut(this, MNConsumer { onResult.accept(false) }, MNAction { onResult.accept(true) })
                }
            }
            17 -> {
                data as LegacyButtonModel
                (target as SpaceManagementFragment).apply {
                    space.let { space ->
                        val handler = SpaceLeaveHandler(data, this, 0)
                        // The confirmation names the space. Cancel runs IndexedScreenCallback id
                        // 25, and leave runs a SpaceLeaveHandler holding the button and this
                        // fragment.
                        SmallDialogBuilder()
                            .withTitle(MNString.fromStringRes(R.string.confirm_leave_group_template, space.name))
                            .withSubtitle(MNString.fromStringRes(R.string.leave_space_description))
                            .withGutters(ActionWithTitle(R.string.cancel, IndexedScreenCallback(25)), ActionWithTitle(R.string.leave, handler))
                            .show()
                    }
                }
            }
            18 -> {
                data as LegacyButtonModel
                (target as StrictPrivacyPopup).apply {
                    // The flag is set before sign-out starts, so later taps are ignored; nothing
                    // in this branch sets it back to false.
                    if (!debounceLeaveSpace) {
                        data.markBusy()
                        debounceLeaveSpace = true
                        val onResult = DispatchingConsumer(data, this, 24)
                        // Results reach DispatchingConsumer id 24, as false from the consumer path
                        // and true from the action path.
                        App.signOut(this, MNConsumer { onResult.accept(false) }, MNAction { onResult.accept(true) })
                    }
                }
            }
            19 -> {
                data as Wallet
                (target as ExternalSelectWalletFragment).apply {
                    // The chosen wallet is stored in the shared onboarding credentials even when
                    // there is no footer model; the next button is enabled only when a footer
                    // model exists.
                    ExternalOnboarding.userCredentials.selectedWallet = data
                    viewModel.footerModel?.apply {
                        nextButtonEnabled = true
                        markDirty()
                    }
                }
            }
            20 -> {
                data as MNAction
                (target as ExternalWalletConfirmationFragment).apply {
                    LegacyAnalytics.sendEvent("submitted member_funnel", "submit", "member_funnel", "bundle_buy_crypto_wallet_form")

                    // The funnel event is sent first. The same action is then passed to
                    // beginAccess and also wrapped in IndexedActionCallback id 27.
                    viewModel.beginAccess(this, data, IndexedActionCallback(27, data))
                }
            }
            21 -> {
                data as String
                (target as WebJSFunctions).apply {
                    // String.toBoolean returns true only for "true" in any letter case. Any other
                    // string leaves isPending unchanged.
                    if (data.toBoolean()) {
                        isPending = false
                    }
                }
            }
            22 -> {
                data as TextModel
                (target as WelcomeChecklistCompleteFragment).apply {
                    // Runs the fragment's completion action; the tapped text model is not used.
                    completeAction.run()
                }
            }
            23 -> {
                data as Bundle
                (target as BroadcastObserver).apply {
                    // The log line shows the broadcast, the parent fragment's tag and the bundle's
                    // debug string; the bundle then goes unchanged to the observer's consumer.
                    Timber.d("\n                Received event for broadcast '$broadcast' in ${parentFragment.getFragmentTag()}: ${data.toDebugString()}\n                ".trimIndent())
                    broadcastConsumer.accept(data)
                }
            }
            24 -> {
                data as String?
                (target as HtmlModel).run {
                    // The URL is handled only while the model is enabled; when it is disabled the
                    // tap does nothing.
                    if (isEnabled) UrlUtil.handleUrl(data)
                }
            }
            25 -> {
                data as LegacyButtonModel
                (target as ListCreatorContainerComponent<*>).apply {
                    with(model) {
                        when {
                            // Adding is refused with a neutral toast when a maximum is set and the
                            // last index has reached it. For example, maxSize 5 with last index 5
                            // shows the toast, while last index 4 adds a row.
                            hasMaxSize() && getLastIndex() >= maxSize -> {
                                maxItemReachedText.let { ToastUtil.showNeutral(it) }
                            }
                            else -> {
                                // When the last index equals minSize, toggleGone(false) is called
                                // on the right component of each of the first minSize rows that is
                                // a horizontal split container, before the new row is added.
                                if (hasMinSize() && getLastIndex() == minSize) {
                                    components.take(minSize).forEach {
                                        (it as? HorizontalSplitContainerComponent)?.rightComponent?.model?.toggleGone(false)
                                    }
                                }
                                // The index size() - 2 expects exactly one component after the
                                // last row. The cast and the !! throw if that component is not a
                                // split container with a left part.
                                addItem(false)
                                // Focus the newly added item's left field
                                (components[size() - 2] as HorizontalSplitContainerComponent).leftComponent!!.model.requestFocus()
                            }
                        }
                    }
                    // This runs on every click, whether a row was added or the toast was shown.
                    model.signalNewButtonClicked()
                }
            }
            26 -> {
                data as BaseComponent<*, *>
                (target as ParallelExecutor).apply {
                    // Only a busy component adds a wait task; an idle one adds nothing, so the
                    // executor has nothing to wait for.
                    if (data.model.isBusy) {
                        addTask(ParallelExecutor.ParallelTask("Waiting for idle", false, WaitForIdleTask(data, 3)))
                    }
                }
            }
            27 -> {
                data as ButtonModel
                (target as TruncatableHtmlComposite).apply {
                    Timber.d("See More Clicked")
                    // Hands the click to the model's more-click listener after a debug line.
                    model.onMoreClickListener()
                }
            }
            28 -> {
                data as Boolean
                (target as BaseContainerDialog).apply {
                    // A false value dismisses the dialog only when dismissOnOutsideClick allows
                    // it, and enableDismiss(false) follows the dismiss. A true value does nothing.
                    if (!data && dismissOnOutsideClick()) {
                        dismiss()
                        enableDismiss(false)
                    }
                }
            }
            else -> {
                // Fallback for every other id: unlike branch 28, any false value dismisses the
                // dialog without checking dismissOnOutsideClick, while true does nothing.
                data as Boolean
                (target as FullScreenContainerDialog).apply {
                    if (!data) {
                        dismiss()
                        enableDismiss(false)
                    }
                }
            }
        }
    }
}
