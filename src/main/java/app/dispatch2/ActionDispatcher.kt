/*
 * Runs one of thirty small jobs chosen by the integer kind, casting the two captured values,
 * target and argument, to the types that job needs and then calling into them. Several jobs guard
 * their work first: debouncers use a lock flag, a shared counter waits for pending fetches to
 * finish, and welcome checklist progress is fetched only while the checklist is empty. Other jobs
 * start coroutines, network requests, broadcasts or navigation, or update UI models, often in a
 * set order that later steps depend on. Any kind outside 0 to 28 falls to the last branch.
 */
package app.dispatch2

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.searchbar.SearchBarModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.features.BaseFeedImpl
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.bottom.containers.MainContainerFragment
import com.syrino.android.app.navigation.bottom.containers.PlaceholderLifecycleListener
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.realtime.events.UserActivityEvent
import com.syrino.android.data.json.FeedUpdateData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.Post
import com.syrino.android.extensions.getEstimatedVideoProgressInPercent
import com.syrino.android.extensions.withSpaceId
import com.syrino.android.features.aboutmegenerator.screens.AboutMeSuggestionFragment
import com.syrino.android.features.carousel.populators.DiscoveryCardEventPopulator
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.chat.fragments.BaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.ConversationListFragment
import com.syrino.android.features.chat.fragments.ConversationLoadJob
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.chat.fragments.ConversationMuteJob
import com.syrino.android.features.chat.fragments.ConversationTitleJob
import com.syrino.android.features.chat.fragments.LegacyBaseConversationDetailFragment
import com.syrino.android.features.chat.fragments.SpaceTocErrorHandler
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.shared.ComposerBarComponent
import com.syrino.android.features.content.shared.ComposerBarModel
import com.syrino.android.features.content.shared.PromoCardComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.comments.components.CommentComponent
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.features.media.progress.ProgressBarModel
import com.syrino.android.features.payments.screens.ExpiredSubscriptionPopup
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import app.event.callbacks.EventActionConsumer
import realtime.UserActivityUpdateJob
import tableofcontents.TableOfContentsSeenCallback
import errorhandlers.ExportErrorHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runs one of several captured actions; [kind] selects which one, [target] and [argument] are its captured values.
 */
@Suppress("UNCHECKED_CAST")
class ActionDispatcher(

    val target: Any?,
    val argument: Any?,
    val kind: Int,
) : MNAction, Serializable {

    /**
     * A target or argument whose runtime type differs from the one its branch casts to makes the
     * cast throw ClassCastException before any other step of that branch runs.
     */
    @Throws(Exception::class)
    override fun runThrows() {
        // Each branch reads target and argument in fixed roles, so the same pair of values means
        // different things under different kinds; negative or unknown kinds reach the final else
        // branch.
        when (kind) {

// Asynchronous debounce: the lock is set before the callback runs and is not cleared in this
// branch, so further runs are ignored until something clears the lock.
0 -> {
                val debouncer = target as MNDebouncer
                val callback = argument as (MNAction) -> Unit
                if (!debouncer.isLocked) {
                    debouncer.isLocked = true

                    // The callback receives a new dispatcher-style action built from the debouncer
                    // with kind 3, which it can keep and run later.
                    callback(DebouncerCallback(debouncer, 3))
                }
            }
// Synchronous debounce: the lock covers only the callback call, then unlock runs straight after it
// returns, so only calls made while it is running are dropped.
1 -> {
                val debouncer = target as MNDebouncer
                val callback = argument as () -> Unit
                if (!debouncer.isLocked) {
                    debouncer.isLocked = true

                    callback()

                    debouncer.unlock()
                }
            }
// The callback runs first, then the global loading dialogs close, and only then is the expired
// subscription popup shown for the given space.
2 -> {
                val callback = target as MNAction
                val space = argument as FlexSpace


                Timber.d("Space and User Refresh Complete. Showing Expired Subscription...")
                MNCallback.safeInvoke(callback)
                AppUtil.closeGlobalLoadingDialogs()
                FragmentNavigator.showFragment(ExpiredSubscriptionPopup.create(space));
            }
3 -> {
                val consumer = target as MNConsumer<LiveSpace>
                val space = argument as LiveSpace
                consumer.accept(space)
            }
// Same as the branch above, but the consumer and space are typed as OwnableSpace instead of
// LiveSpace.
4 -> {
                val consumer = target as MNConsumer<OwnableSpace>
                val space = argument as OwnableSpace
                consumer.accept(space)
            }
// The feed's remote last-seen state is updated with the given ids before the broadcast is sent, so
// listeners of the feed-update broadcast run after that update has started.
5 -> {
                val baseFeed = target as BaseFeedImpl
                val feeds = argument as List<Long>
                baseFeed.updateRemoteLastSeen(feeds)

                // The bundle carries the feed's parentId as its space id, not an id from the list.
                BroadcastUtil.sendLocalBroadcast(
                    "event:data:feed_update",
                    Bundle().withSpaceId(baseFeed.parentId)
                )
            }
6 -> {
                val network = target as Network
                val fragment = argument as MainFragment
                // Progress is fetched only while the checklist is empty, so once it holds data,
                // later runs do nothing.
                if (network.welcomeChecklist.isEmpty) {
                    network.welcomeChecklist.fetchProgress(fragment)
                }
            }
// The consumer gets whatever findMainFragment returns for this container at the moment of the run.
7 -> {
                val containerFragment = target as MainContainerFragment
                val action = argument as MNConsumer<MainFragment>
                action.accept(containerFragment.findMainFragment())
            }
8 -> {
                val containerFragment = target as MainContainerFragment
                val mainFragment = argument as PlaceholderFragment
                val listener = PlaceholderLifecycleListener(containerFragment, mainFragment)
                // Passing false means only fragments directly under this child fragment manager
                // are observed, not fragments nested deeper.
                containerFragment.childFragmentManager.registerFragmentLifecycleCallbacks(
                    listener,
                    false
                )
            }
// The command error is wrapped as an endpoint error result before it is handed to the consumer.
9 -> {
                val consumer = target as MNConsumer<DeepLinkResult?>
                val error = argument as CommandError
                MNCallback.safeInvoke(consumer, DeepLinkResult.endpointError(error))
            }
// The update job runs in the event's own coroutine scope, so its lifetime follows that scope and
// not the caller's.
10 -> {
                val event = target as UserActivityEvent
                val itemsToMarkAsViewed = argument as FeedUpdateData
                event.scope.launch(block = UserActivityUpdateJob(event, itemsToMarkAsViewed))
            }
11 -> {
                val host = target as SubscriptionHandler
                val event = argument as Event
                // The dark loading dialog is shown before the export request starts.
                LoadingDialog.showDark()
                NetworkPresenter.getEventExportData(
                    host,
                    event.id,
                    EventActionConsumer(event, 0),
                    ExportErrorHandler(27),
                )
            }
// A shared countdown of pending fetches: each finished fetch runs this once. Starting from 3, the
// first two runs give 2 and 1 and do nothing, and the third gives 0 and fires onDataFetched. A
// fourth run would give -1 and fire it again, because the test is less than or equal to zero.
12 -> {
                val counter = target as AtomicInteger
                val onDataFetched = argument as MNAction
                if (counter.decrementAndGet() <= 0) {
                    Timber.d("All pending data fetched.")

                    MNCallback.safeInvoke(onDataFetched)
                }
            }
// Clears the fragment's generating flag and returns the button model to idle.
13 -> {
                val fragment = target as AboutMeSuggestionFragment
                val model = argument as ButtonModel
                fragment.isGenerating = false
                model.markIdle()
            }
14 -> {
                val populator = target as DiscoveryCardEventPopulator
                val post = argument as Post
                populator.populate(post)
            }
// Loading runs as a job in the fragment's lifecycle scope, so its lifetime follows the fragment.
15 -> {
                val fragment = target as BaseConversationDetailFragment
                val conversation = argument as Conversation
                fragment.lifecycleScope.launch(block = ConversationLoadJob(conversation, fragment))
            }
// The mute state is only logged here; the title job is started in the title component's lifecycle
// scope, not the fragment's.
16 -> {
                val fragment = target as BaseConversationDetailFragment
                val component = argument as TitleComponent
                if (fragment.conversation.isMuted()) {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is muted...")
                } else {
                    Timber.d("Conversation ${fragment.viewModel.conversationId} is not muted...")
                }
                component.lifecycleScope.launch(block = ConversationTitleJob(fragment))
                // launch returns without waiting, so updateTitle does not wait for the title job
                // to finish.
                fragment.updateTitle()
            }
// The mute job is started in the list fragment's lifecycle scope after the current mute state is
// logged.
17 -> {
                val conversation = target as Conversation
                val fragment = argument as ConversationListFragment
                if (conversation.isMuted()) {
                    Timber.d("Conversation ${conversation.id} is muted...")
                } else {
                    Timber.d("Conversation ${conversation.id} is not muted...")
                }
                fragment.lifecycleScope.launch(block = ConversationMuteJob(fragment, conversation))
            }
// The search term from the search bar model is copied into the member list.
18 -> {
                val fragment = target as ConversationMemberFragment
                val action = argument as SearchBarModel
                fragment.chatStartMembers.setSearchTerm(action.searchTerm)
                // The bar is hidden once a search term is applied.
                fragment.avatarBarComponent.model.toggleGone(true)
            }
// The whole adapter is refreshed, then the list scrolls to the first data item and restores its
// pixel offset.
19 -> {
                val fragment = target as LegacyBaseConversationDetailFragment
                val cachedFirstItemOffset = argument as Ref.IntRef
                fragment.adapter.notifyDataSetChanged()
                // The offset is read from the holder's element when this runs, so any change made
                // to it after capture is used.
                fragment.layoutManager.scrollToPositionWithOffset(
                    fragment.adapter.firstDataItemIndex,
                    cachedFirstItemOffset.element
                )
            }
// Progress is reported as 100 before the follow-up action runs, so the action sees a finished
// upload.
20 -> {
                val model = target as ComposerComponentModel
                val action = argument as MNAction
                model.onUploadProgress.accept(100)
                action.run()
            }
// The attachment model is rebuilt from the new draft and marked dirty so it is drawn again.
21 -> {
                val component = target as ComposerBarComponent
                val newDraft = argument as BaseDraft
                (component.attachmentComponent.model as MediaAttachmentModel).apply {
                    attachment = newDraft.toAttachment()
                    markDirty()
                }
            }
// If the draft has a video and an uploaded image, the image becomes that video's thumbnail. The
// uploaded video gets it if there is one, otherwise the existing video does. If only a video was
// uploaded, its captions flag is copied to the draft and a processing toast is shown. In any other
// case the draft is left as it is.
22 -> {
                val barModel = target as ComposerBarModel
                val component = argument as ComposerBarComponent
                Timber.d("Asset Uploaded!")
                val draft = barModel.draft
                if (draft.hasAnyVideo && draft.hasUploadedImageAsset) {
                    if (draft.hasUploadedVideoAsset) {
                        draft.attachedVideoAsset.thumbnailUrl = draft.newAsset().assetUrl
                        draft.attachedVideoAsset.thumbnailId = draft.newAsset().id

                    } else {
                        draft.existingVideo.thumbnailUrl = draft.newAsset().assetUrl
                        draft.existingVideo.thumbnailId = draft.newAsset().id
                    }
                    draft.notifyAssetChange()
                } else if (draft.hasUploadedVideoAsset) {
                    draft.captionsEnabled = draft.attachedVideoAsset.isCaptionsEnabled
                    ToastUtil.showDefault(component.resolveString(R.string.video_processing_toast_message))
                    draft.notifyAssetChange()
                }
                // After any of these cases, the upload flag is cleared and the send state is
                // refreshed.
                component.setUploadInProgress(false)
                // This reads the component's own model draft, not the draft taken from barModel above.
                if (!component.model.draft.hasAnyVideo) {
                    component.setCaptionsToggleVisible(false)
                }
                component.refreshSendState()
            }
// Same as the composer component case, but for the bar model: progress is reported as 100, then
// the action runs.
23 -> {
                val model = target as ComposerBarModel
                val action = argument as MNAction
                model.onUploadProgress.accept(100)
                action.run()
            }
// The callback runs once right after the reset, and the same callback is then handed to
// startAnimation after the model is marked dirty.
24 -> {
                val component = target as PromoCardComponent
                val callback = argument as MNAction
                component.resetState()
                callback.run()
                component.model.markDirty()
                component.startAnimation(callback)
            }
// The loaded flag is set and the real content is added before the placeholder is removed, so the
// body never has neither of them; with a null placeholder nothing is removed.
25 -> {
                val fragment = target as TableOfContentsFragment
                val contentComponent = argument as PlaceholderComponent?
                fragment.isLoaded = true
                fragment.addBodyComponent(fragment.buildContentComponent())
                contentComponent?.let { fragment.removeBodyComponent(it) }
                fragment.refreshContent(true)
            }
// The callback always runs first, and the server is told the table of contents was seen only when
// the user is a member of the space.
26 -> {
                val onMarkSeenCallback = target as MNAction
                val fragment = argument as TableOfContentsFragment
                onMarkSeenCallback.run()
                if (fragment.space.isMember) {
                    NetworkPresenter.updateSpaceTableOfContentsSeen(
                        fragment,
                        fragment.space.id,
                        TableOfContentsSeenCallback(fragment, 2),
                        SpaceTocErrorHandler(24),
                    )
                }
            }
// The estimate comes from the comment's updatedAt and predictedCompletionTime; toInt drops any
// fraction, so 42.9 becomes 42.
27 -> {
                val progressModel = target as ProgressBarModel
                val comment = argument as CommentComponent
                progressModel.currentProgress =
                    getEstimatedVideoProgressInPercent(
                        comment.model.comment.updatedAt,
                        comment.model.comment.predictedCompletionTime).toInt()
            }
// The list switches to the card's current instance index, tells onInstanceChanged about that
// index, refreshes, and runs the callback last.
28 -> {
                val list = target as RsvpMembersList
                val callback = argument as MNAction
                list.updateInstance(list.card.instanceIndex)

                MNCallback.safeInvoke(list.onInstanceChanged, list.card.instanceIndex)
                list.refreshList()
                MNCallback.safeInvoke(callback)
            }
            else -> {
                val card = target as SmallIndividualPromptCard
                val completeView = argument as SmallCompletePromptView
                card.clearTransitionState(false)
                completeView.populateFromPrompt(card)
            }
        }
    }

}
