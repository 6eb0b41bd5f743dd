/*
 * Runs one of 29 fixed UI reactions, picked by the integer kind, against a single stored receiver
 * whose type must match the branch that kind selects. Each branch first casts receiver with `as`,
 * so a mismatched pairing throws ClassCastException before any side effect, and the smart cast
 * then exposes that type's members to the following lines. The actions are mostly completion
 * steps: resetting submit flags, closing the loading dialog, navigating back, clearing busy
 * states, or opening another screen. Kinds 0 through 28 are matched exactly, and every other
 * value, including negatives, falls through to the member-chat branch.
 */
package app.handlers

import androidx.lifecycle.lifecycleScope
import androidx.transition.Fade
import androidx.transition.TransitionManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.MemberThinData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.visible
import com.syrino.android.features.ai.constants.AiSentiment
import com.syrino.android.features.chat.fragments.LegacyPairConversationDetailFragment
import com.syrino.android.features.chat.fragments.PairConversationDetailFragment
import com.syrino.android.features.members.screens.GeneralMembersListFragment
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.features.payments.screens.InternalPlanAboutFragment
import com.syrino.android.features.profile.screens.AddIntroFragment
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.features.profile.screens.CoverPhotoDialog
import com.syrino.android.features.profile.screens.SSOProfileDialog
import com.syrino.android.features.profile.screens.SearchLocationFragment
import com.syrino.android.features.profile.screens.SearchSegmentFragment
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.features.search.viewmodel.SearchFragmentModel
import com.syrino.android.features.settings.adapters.SettingsPurchaseListItemAdapter.BodyAdapter.BodyViewHolder
import com.syrino.android.features.web3.components.WalletListItemModel
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.screens.ExternalWalletConfirmationFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.ChecklistItemComponent
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.DynamicComponentFragment
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment
import com.syrino.android.ui.views.ButtonView
import app.tabs.TabPagerAdapter
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Action that runs one of several UI callbacks on [receiver], chosen by [kind].
 */
class DispatchingAction(
  val receiver: Any,
  val kind:     Int
) : MNAction, Serializable {
  /**
   * Nothing here catches exceptions, so a failed cast or any exception thrown by a called method
   * propagates to the caller of runThrows.
   */
  override fun runThrows() {
    when (kind) {
      0 -> {
        receiver as ExternalPlanAboutFragment
        val hosts = receiver.resolveString(R.string.hosts)
        val spaceId = receiver.space.id
        // The same "hosts_moderators" filter is used by PlanAboutConsumer.loadMembers, so this
        // list and the preview it loads draw on the same kind of query.
        val filter = MemberQueryOptions.create("hosts_moderators")
        FragmentNavigator.showFragment(
          GeneralMembersListFragment.forBundleMembersFiltered(
            hosts, spaceId, filter))
      }
      1 -> {
        receiver as InternalPlanAboutFragment
        receiver.addBottomSpacer()
      }
      2 -> {
        receiver as AddIntroFragment
        val aiInteractionId = receiver.aiInteractionId
        // With no interaction id the rating call is skipped, but the submit-flag reset, dialog
        // close and back navigation below still run.
        if (aiInteractionId != null) {
          // Both result consumers are empty, so neither the outcome nor any error of the rating
          // request affects this flow, and the steps after it run without waiting for it.
          NetworkPresenter.rateAiInteraction(
            MBApplication.mainActivity,
            aiInteractionId.toLong(),
            AiSentiment.POSITIVE,
            "Post",
            User.current().introductionId,
            null,
            RxUtil.getEmptyConsumer(),
            RxUtil.getEmptyConsumer()
          )
        }
        // isSubmitting is cleared before LoadingDialog.close() and the back navigation, so the
        // flag is already false when the screen is popped.
        receiver.isSubmitting = false
        LoadingDialog.close()
        FragmentNavigator.handleBackPressed()
      }
      3 -> {
        receiver as ButtonView
        receiver.showSpinner(false)
      }
      4 -> {
        receiver as AddMiniBioFragment
        receiver.isSubmitting = false
        LoadingDialog.close()
        receiver.close()
      }
      5 -> {
        receiver as CoverPhotoDialog
        receiver.dismiss()
        LoadingDialog.close()
      }
      6 -> {
        receiver as SSOProfileDialog
        SSOProfileDialog.onActionComplete(receiver)
      }
      7 -> {
        receiver as SearchLocationFragment
        LoadingDialog.close()
        receiver.isSubmitting = false
        FragmentNavigator.handleBackPressed()
      }
      8 -> {
        receiver as SearchSegmentFragment
        LoadingDialog.close()
        receiver.isSubmitting = false
        FragmentNavigator.handleBackPressed()
      }
      9 -> {
        receiver as QuizFragment
        Timber.d("Quiz Finished!")
        // The finish button is marked busy before the coroutine starts, so it is busy while
        // submitQuiz suspends; lifecycleScope cancels that coroutine if the fragment's lifecycle
        // is destroyed first.
        receiver.finishButton.model.markBusy()
        receiver.lifecycleScope.launch {
          receiver.submitQuiz()
        }
      }
      10 -> {
        receiver as SearchFragmentModel
        // The space id is read from Network.current() at the moment this runs, not when the action
        // was built.
        receiver.spaceId = Network.current().id
      }
      11 -> {
        receiver as BodyViewHolder
        receiver.component.model.markIdle()
      }
      12 -> {
        receiver as WalletListItemModel
        receiver.markIdle()
      }
      13 -> {
        receiver as WalletsListComposite
        receiver.textComponent.model.markBusy(false)
      }
      14 -> {
        receiver as ExternalWalletConfirmationFragment
        receiver.viewModel.beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
      }
      15 -> {
        receiver as WebFragment
        receiver.isExiting = true
        FragmentNavigator.handleBackPressed()
      }
      16 -> {
        receiver as WelcomeDetailComponent
        receiver.model.toggleGone(true)
        // Besides hiding the component, this clears the welcome checklist detail flag on the
        // current user.
        User.current().shouldShowWelcomeChecklistDetail = false
      }
      17 -> {
        receiver as ChecklistItemComponent<*, *>
        // The component passes itself to its item's updateProgress along with true.
        receiver.model.item.updateProgress(receiver, true)
      }
      18 -> {
        receiver as CollapsibleContainerComponent
        receiver.reRenderHeader()
        // The expansion event is signalled only when the model has a pending expand/collapse
        // animation.
        if (receiver.model.pendingExpandCollapseAnimation) {
          receiver.model.signalExpansionEvent()
        }
        // beginDelayedTransition must come before the padding and visibility changes so that the
        // transition framework animates them with a Fade on the expanded container.
        TransitionManager.beginDelayedTransition(receiver.b.expandedContainer, Fade())
        // For example, an expanded model gives 16dp top and bottom padding, a collapsed one gives
        // 0dp.
        val paddingResID = if (receiver.model.isExpanded) R.dimen.pixel_16dp
        else R.dimen.pixel_0dp
        receiver.rootView.alterPaddingRes(top = paddingResID, bottom = paddingResID)
        receiver.b.expandedContainer.visible(receiver.model.isExpanded)
      }
      19 -> {
        receiver as ImageBoxComponent
        receiver.binding.root.gone()
      }
      20 -> {
        receiver as ImageComponent
        receiver.completionHandler?.accept(receiver)
      }
      21 -> {
        receiver as LegacyEditComponent
        // This return leaves runThrows entirely, so a suspended or disabled edit component gets
        // neither focus nor a click.
        if (receiver.model.areEventsSuspended() || !receiver.model.isEnabled) return
        receiver.requestFocus()
        // Focus is requested before the click listener is invoked with false.
        receiver.invokeClickListener(false)
      }
      22 -> {
        receiver as TruncatableHtmlComposite
        // updateUi is not called directly but passed as a block to AppUtil.runOnUiThread.
        AppUtil.runOnUiThread { receiver.updateUi() }
      }
      23 -> {
        receiver as ViewImageDialogBinding
        receiver.spinner.gone()
      }
      24 -> {
        receiver as DynamicComponentFragment
        DynamicComponentFragment.onActionComplete(receiver)
      }
      25 -> {
        receiver as LegacyBaseTabbedParentFragment
        // The adapter is stored on the fragment first and then handed to the pager, so the field
        // and the pager hold the same instance.
        receiver.tabAdapter = TabPagerAdapter(receiver)
        receiver.binding.noSwipeTabPager.adapter = receiver.tabAdapter
        receiver.binding.noSwipeTabPager.offscreenPageLimit = 0
        // tabs.first() throws NoSuchElementException when tabs is empty, before the badge, the
        // click listener or isPopulated are set.
        receiver.binding.basicFilterBadge.badgeModel =
          BadgeModel.createBasicUnifiedFilter(MNString.fromString(receiver.tabs.first().title))
        receiver.binding.basicFilterBadge.setOnClickListener { receiver.showFilterMenu() }
        receiver.onPopulateParent()
        // isPopulated becomes true only after onPopulateParent returns without throwing.
        receiver.isPopulated = true
      }
      26 -> {
        receiver as AtomicBoolean
        // AtomicBoolean makes this true visible to other threads that read the same flag.
        receiver.set(true)
      }
      27 -> {
        receiver as Event
        receiver.addToCalendar(FragmentNavigator.subscriptionHandler)
      }
      28 -> {
        @Suppress("UNCHECKED_CAST")
        val result = receiver as MNResult<Boolean>
        when {
          // The billing upgrade settings are shown only when MNCallback.safeInvoke(result, true)
          // returns true, and nothing happens otherwise.
          MNCallback.safeInvoke(result, true) ->
            WebUiNavigator.inNetwork().settingsBillingUpgrade().show()
        }
      }
      else -> {
        receiver as MemberThinData
        Timber.d("Chat Selected")
        // The chat screen is chosen per call from the current network's feature flag:
        // PairConversationDetailFragment when the flag is enabled,
        // LegacyPairConversationDetailFragment when it is not.
        if (Network.current().isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)) {
          PairConversationDetailFragment.launchForMember(receiver)
        } else {
          LegacyPairConversationDetailFragment.launchForMember(receiver)
        }
      }
    }
  }
}
