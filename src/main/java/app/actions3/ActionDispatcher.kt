/*
 * Runs one UI or model step chosen by an integer case and carries no state besides its three
 * constructor values. runThrows casts target and captured to the types each case expects, so a
 * dispatcher built with mismatched objects fails with ClassCastException when it runs. Several
 * branches hand work on to other helpers built with their own numeric case (ActionConsumer,
 * EventPassCallback, BusyErrorHandler, CategoryPickHandler) or launch coroutines. Negative indexes
 * and any index above 28 all reach the final else branch.
 */
package app.actions3

import app.consumers.ActionConsumer

import app.events.EventPassCallback

import com.syrino.android.R
import com.syrino.android.app.analytics.Action
import com.syrino.android.app.analytics.Analytics
import com.syrino.android.app.analytics.ObjectType
import com.syrino.android.app.analytics.json.body.EventLogBody
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.Tag
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.polls.models.json.body.ChoiceBodyData
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.detail.comments.components.CommentPagerComponent
import com.syrino.android.features.feed.cards.prompt.profile.location.LargeLocationPromptCard
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.TagComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.feed.screens.MemberFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.screens.FeedCommentsAdapter
import com.syrino.android.features.feed.shared.FeedModel
import com.syrino.android.features.midetec.data.pusher.UserJoinedSpaceEventData
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.midetec.presenters.network.pusher.events.FlexSpacePusherEventListener
import com.syrino.android.features.indicators.data.NewCourseworkEventData
import com.syrino.android.features.indicators.presenters.network.pusher.events.CoursesPusherEventListener
import com.syrino.android.features.invite.adapters.models.Contacts
import com.syrino.android.features.invite.screens.InviteContactsFragment
import com.syrino.android.features.live.components.LiveBroadcastLoadingModel
import com.syrino.android.features.live.data.ChimeMeetingData
import com.syrino.android.features.live.views.dialogs.ReadyToGoDialog
import com.syrino.android.features.live.views.fragments.InviteSpeakerFragment
import com.syrino.android.features.live.views.fragments.LiveBroadcastFragment
import com.syrino.android.features.live.views.fragments.LiveSpaceParticipantsFragment
import com.syrino.android.features.media.progress.ProgressBarComponent
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryAdapter
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkCategoryFragmentModel
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.views.recycler.SmoothScrollLinearLayoutManager

import androidx.recyclerview.widget.LinearLayoutManager

import java.io.Serializable

import app.midetec.internal.BusyErrorHandler

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import app.actions2.CategoryPickHandler

import app.handlers3.LoadingUiRunnable

import app.midetec.pusher.JoinedSpaceEventCoroutine

import app.courses.pusher.NewCourseworkCoroutine

/**
 * Runs one of several callbacks, chosen by [caseIndex], on [target] with the [captured] value.
 */
class ActionDispatcher(val target: Any, val captured: Any, val caseIndex: Int) : MNAction, Serializable {
  /**
   * Selects a branch by caseIndex. Failed casts and exceptions from the called code propagate out
   * of runThrows, so every branch's types must match what the dispatcher was built with.
   */
  override fun runThrows() {
    when (caseIndex) {
      0 -> {
        val card = target as LargeLocationPromptCard
        val callback = captured as MNAction
        // The caller's callback is wrapped only in the success consumer, ActionConsumer case 17.
        // The error slot gets RxUtil's empty consumer, so the callback is not handed to the
        // failure path here.
        card.completeSuggestedMembersModel
          .fetchNext(FragmentNavigator.subscriptionHandler, ActionConsumer(17, callback), RxUtil.getEmptyConsumer())
      }
      1 -> {
        val container = target as ContainerComponent
        val progressBar = captured as ProgressBarComponent
        // Only the given progress bar child is removed from the container.
        container.removeChild(progressBar)
      }
      2 -> {
        val model = target as ProgressBarModel
        val composite = captured as PostCardComposite
        // The estimate uses the post's creation time and predicted completion time. If it is
        // fractional, toInt drops the fraction, so 42.9 becomes 42.
        model.setCurrentProgress(
          getEstimatedVideoProgressInPercent(
            composite.postCard.post.createdAt,
            composite.postCard.post.predictedCompletionTime
          ).toInt()
        )
      }
      3 -> {
        val component = target as TagComponent
        val tag = captured as Tag
        component.model.signalTagClick(tag)
      }
      4 -> {
        val composite = target as EventInfoComposite
        val onComplete = captured as MNAction
        // The click is logged before the fetch starts, so it is recorded even when fetching the
        // event pass fails. The event id is sent as text, with the space id taken from the event's
        // space tag.
        Analytics.logEvent(
          EventLogBody(
            "clicked event link fetch event pass",
            Action.CLICK.action,
            ObjectType.POST.type,
            composite.event.id.toString(),
            spaceId = composite.event.spaceTag.id
          )
        )
        // onComplete goes to both outcomes: EventPassCallback case 1 also receives the composite,
        // and ActionConsumer case 19 is the second handler.
        composite.event.fetchEventPass(composite, EventPassCallback(composite, onComplete, 1), ActionConsumer(19, onComplete))
      }
      5 -> {
        val composite = target as PollComposite
        val choice = captured as ChoiceBodyData
        // The chosen poll option is passed to the composite unchanged.
        composite.onVoteSubmitted(choice)
      }
      6 -> {
        val fragment = target as BaseFeedFragment
        val action = captured as MNAction
        // The fragment finishes its refresh before the caller's action runs.
        fragment.onRefreshComplete()
        action.run()
      }
      7 -> {
        val fragment = target as BaseSpaceFeedFragment
        val onComplete = captured as MNAction
        // primarySpaceContext is cast to Space for the title theme. The header color comes from
        // the same context's theme, and all three models are marked dirty before onComplete runs.
        fragment.titleComponent.model
          .setThemeContext(fragment.primarySpaceContext as Space)
          .markDirty()
        fragment.headerComponent.model
          .setColorFromThemeHeader(fragment.primarySpaceContext.theme)
          .markDirty()
        fragment.feedComponent.model.markDirty()
        onComplete.run()
      }
      8 -> {
        val fragment = target as MemberFeedFragment
        val onComplete = captured as MNAction
        (fragment.feedComponent.model as FeedModel).setEmptyStateComponent(fragment.onCreateEmptyFeedComponent())
        fragment.feedComponent.model.setEmptyStateAlignment(fragment.emptySpaceAlignment)
        fragment.feedComponent.refreshEmptyState()
        onComplete.run()
      }
      9 -> {
        val fragment = target as PostDetailFragment
        val action = captured as MNAction
        fragment.refreshComments()
        // Unlike case 6, the action goes through MNCallback.safeInvoke rather than being run
        // directly, and only after the comments are refreshed.
        MNCallback.safeInvoke(action)
      }
      10 -> {
        val fragment = target as PostDetailFragment
        val comment = captured as Comment
        // The comment object is handed to the fragment as is.
        fragment.handleComment(comment)
      }
      11 -> {
        val component = target as CommentPagerComponent
        val adapter = captured as FeedCommentsAdapter
        // The pager model is set idle, then the whole comment adapter is notified rather than a
        // range of rows.
        component.model.markIdle()
        adapter.notifyDataSetChanged()
      }
      12 -> {
        val adapter = target as FeedCommentsAdapter
        val component = captured as CommentComponent
        val model = component.model
        // The action bar of each bound comment gets the touch handler of the adapter's fragment,
        // then its model is marked dirty.
        model.setOnActionBarClickHandler(adapter.fragment.touchHandler)
        model.markDirty()
      }
      13 -> {
        val model = target as ComposerComponentModel
        val fragment = captured as PostFragment
        // The toast shows only when the draft has an uploaded video asset. markDirty runs either
        // way.
        if (model.draftPost.hasUploadedVideoAsset) {
          ToastUtil.showDefault(fragment.resolveString(R.string.video_processing_toast_message))
        }
        model.markDirty()
      }
      14 -> {
        val fragment = target as FlexSpaceFragment
        val buttonModel = captured as ButtonModel
        // After the joined toast, the space is refreshed using the fragment's current space, and
        // the join button is set idle and hidden.
        ToastUtil.showDefault(R.string.joined)
        fragment.refreshSpace(fragment.currentSpace)
        buttonModel.markIdle()
        buttonModel.gone()
      }
      15 -> {
        val listener = target as FlexSpacePusherEventListener
        val data = captured as UserJoinedSpaceEventData
        // The coroutine body is built from the listener and event data, with null as its last
        // argument. launch returns at once, and the work runs in the listener's scope.
        listener.scope.launch(block = JoinedSpaceEventCoroutine(listener, data, null))
      }
      16 -> {
        val listener = target as CoursesPusherEventListener
        val data = captured as NewCourseworkEventData
        // Same pattern as case 15, for new coursework events on the courses listener's scope.
        listener.scope.launch(block = NewCourseworkCoroutine(listener, data, null))
      }
      17 -> {
        val fragment = target as InviteContactsFragment
        val searchBarModel = captured as SearchBarModel
        // Matches are case-insensitive substrings of name or phone, using Kotlin's
        // locale-independent lowercase. The term "55" matches a phone of "+1 555 0100". An empty
        // search term matches every contact, because contains("") is true.
        val filtered = ArrayList(
          fragment.contactList.filter { contact ->
            contact.name.lowercase().contains(searchBarModel.searchTerm.lowercase()) ||
              contact.phone.lowercase().contains(searchBarModel.searchTerm.lowercase())
          }
        )
        // The row count is captured before updateSource, while the adapter still reflects the old
        // list.
        val shown = fragment.inviteContactsListAdapter.itemCount
        fragment.inviteContactsListAdapter.updateSource(Contacts.create(filtered))
        // Both counts are notified after updateSource has swapped the data. The removed range is
        // the rows shown before. For example, with 50 contacts shown and 3 matches, rows 0 to 49
        // are removed and rows 0 to 2 inserted.
        fragment.inviteContactsListAdapter.notifyItemRangeRemoved(0, shown)
        // With zero matches, nothing is inserted and the list ends empty.
        fragment.inviteContactsListAdapter.notifyItemRangeInserted(0, filtered.size)
      }
      18 -> {
        val dialog = target as ReadyToGoDialog
        val data = captured as ChimeMeetingData
        // Meeting data is forwarded to the dialog's success consumer.
        dialog.successConsumer.accept(data)
      }
      19 -> {
        val dialog = target as ReadyToGoDialog
        val error = captured as CommandError
        // The command error is forwarded to the dialog's separate error consumer.
        dialog.errorConsumer.accept(error)
      }
      20 -> {
        val fragment = target as InviteSpeakerFragment
        val searchBarModel = captured as SearchBarModel
        // The search bar's term is copied into the fragment's own search model.
        fragment.searchModel.setSearchTerm(searchBarModel.searchTerm)
      }
      21 -> {
        val buttonModel = target as ButtonGutterModel
        val fragment = captured as InviteSpeakerFragment
        // The button goes idle, then back navigation runs. The toast is pluralised by the selected
        // member count, read from the fragment after navigation.
        buttonModel.markIdle()
        FragmentNavigator.handleBackPressed()
        ToastUtil.showSuccess(
          MNString.fromPluralStringRes(R.plurals.invite_sent, fragment.selectionModel.memberList.size)
        )
      }
      22 -> {
        val fragment = target as LiveBroadcastFragment
        val url = captured as String
        // The broadcast is left before the URL is handled, so the leave action always runs first.
        fragment.leaveAction.run()
        UrlUtil.handleUrl(url)
      }
      23 -> {
        val fragment = target as LiveBroadcastFragment
        val onPermissionsGranted = captured as MNAction
        // The permission prompts are cleared before the granted callback runs.
        fragment.permissionsContainer.clearChildren()
        onPermissionsGranted.run()
      }
      24 -> {
        val fragment = target as LiveBroadcastFragment
        val data = captured as ChimeMeetingData
        fragment.onSetupTitle()
        // The camera callback is registered before initializeCamera, so property changes raised
        // during initialization reach it. The meeting starts last, after the controls are shown.
        fragment.broadcastViewModel.addOnPropertyChangedCallback(fragment.cameraPropertyCallback)
        fragment.broadcastViewModel.initializeCamera()
        fragment.showBroadcastControls(true)
        fragment.startMeeting(data, true)
      }
      25 -> {
        val model = target as LiveBroadcastLoadingModel
        val fragment = captured as LiveBroadcastFragment
        // The model and fragment are wrapped in LoadingUiRunnable and passed to
        // AppUtil.runOnUiThread instead of being updated in this call.
        AppUtil.runOnUiThread(LoadingUiRunnable(model, fragment))
      }
      26 -> {
        val fragment = target as LiveSpaceParticipantsFragment
        val searchBarModel = captured as SearchBarModel
        // The term goes to the live space's participant presence, not to a fragment-level model.
        fragment.liveSpaceViewModel.liveSpace.participantPresence.setSearchTerm(searchBarModel.searchTerm)
      }
      27 -> {
        @Suppress("UNCHECKED_CAST")
        val onNext = target as MNConsumer<Any?>
        @Suppress("UNCHECKED_CAST")
        val assetData = captured as Ref.ObjectRef<Any?>
        // element is read when the dispatcher runs, so any value assigned to the ref after
        // construction is what the consumer receives.
        onNext.accept(assetData.element)
      }
      28 -> {
        val handler = target as SubscriptionHandler
        val buttonModel = captured as ButtonModel
        // Sign-out uses the given subscription handler. Errors go to BusyErrorHandler case 2,
        // which wraps the button model.
        App.signOut(handler, BusyErrorHandler(buttonModel, 2))
      }
      else -> {
        // This is the fallback branch for every unmatched index. The placeholder is swapped for
        // the recycler component before the recycler's model is configured.
        val fragment = target as ExternalNetworkCategoryFragment
        val placeholder = captured as PlaceholderComponent
        fragment.replaceBodyComponent(placeholder, fragment.recyclerComponent)
        val recyclerComponent = fragment.recyclerComponent
        val model = recyclerComponent.model
        // viewModel must be an ExternalNetworkCategoryFragmentModel, or this cast throws.
        val categories = (fragment.viewModel as ExternalNetworkCategoryFragmentModel).categories
        // The heading text is resolved with the fragment's view context before the adapter is
        // built.
        val title = MNString.fromStringRes(R.string.describe_yourself).get(fragment.viewContext)
        // Category picks go to CategoryPickHandler case 0 for this fragment.
        val pickHandler = CategoryPickHandler(fragment, 0)
        val recycler = recyclerComponent.recycler
        model.setAdapter(ExternalNetworkCategoryAdapter(categories, title, pickHandler, recycler))
        model.setSwipeToRefreshEnabled(false)
        // The vertical layout manager is built with a third argument of 1.
        model.setLayoutManager(SmoothScrollLinearLayoutManager(recyclerComponent.viewContext, LinearLayoutManager.VERTICAL, 1))
        // Rendering comes last, after the adapter, refresh setting and layout manager are all in
        // place.
        recyclerComponent.renderAndPopulate()
      }
    }
  }
}
