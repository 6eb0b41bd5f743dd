/*
 * Picks one click behaviour by the integer actionId fixed at construction, casts the stored target
 * to the type that behaviour expects and acts on it. Ids 0 to 28 each map to one target type, and
 * any other id falls through to HtmlBlocksComponent. The listener keeps no state beyond these two
 * constructor values, and only id 13 reads the clicked view itself. Most search-result ids open
 * content through ContentController builders, the navigation bus or lifecycle-bound coroutines,
 * while the other ids forward the click to a handler or signal on the target's model.
 */
package app.ui.actions2

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.common.PermissionResultCallback
import app.feed.actions.ActionRunnable
import app.handlers3.EventConsumer
import app.lambdas.AvatarBarAdapter
import app.search.ItemKeyLambda
import app.search.SpacePageLambda
import com.syrino.android.app.analytics.legacy.LegacyAnalytics
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.cards.prompt.profile.base.large.LargeIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.components.CourseProgressCardComponent
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.components.spaceheader.SpaceHeaderComponent
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.screens.FeedQueryFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.hashtags.components.HashtagListItemComponent
import com.syrino.android.features.invite.components.AmbassadorCardComponent
import com.syrino.android.features.invite.components.ClipboardFieldComponent
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.media.AssetHandler
import com.syrino.android.features.media.video.screens.VideoDialog
import com.syrino.android.features.onboarding.external.screens.selectnetwork.ExternalNetworkListItemComponent
import com.syrino.android.features.profile.screens.ProfileErrorHandler
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.profile.screens.SegmentListAdapter
import com.syrino.android.features.profile.screens.SegmentRowTag
import com.syrino.android.features.search.components.LegacySearchResultSegmentComponent
import com.syrino.android.features.search.components.SearchResultAppLinkComponent
import com.syrino.android.features.search.components.SearchResultArticleComponent
import com.syrino.android.features.search.components.SearchResultCommentComponent
import com.syrino.android.features.search.components.SearchResultEventComponent
import com.syrino.android.features.search.components.SearchResultEventPageComponent
import com.syrino.android.features.search.components.SearchResultFlexSpaceComponent
import com.syrino.android.features.search.components.SearchResultMemberComponent
import com.syrino.android.features.search.components.SearchResultPollComponent
import com.syrino.android.features.search.components.SearchResultSimplePostComponent
import com.syrino.android.features.search.components.SearchResultSpacePageComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeDetailComponent
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Click listener that runs one of several click handlers, chosen by [actionId], against [target].
 */
class ClickActionListener(
    val target: Any,
    val actionId: Int
) : View.OnClickListener {

    /**
     * Every branch casts target with as, so pairing an id with the wrong target type throws
     * ClassCastException when the click happens, not when the listener is built.
     */
    override fun onClick(view: View) {
        when (actionId) {
            0 -> {
                val card = target as LargeIndividualPromptCard
                // The card passes itself to its own prompt set for removal.
                card.promptSet.dynamicRemovePrompt(card)
            }
            1 -> {
                val card = target as SmallIndividualPromptCard
                card.incompleteTitleClickListener.run()
            }
            2 -> {
                val component = target as CourseProgressCardComponent
                // Toggles the accordion: an open one is closed and a closed one opened, with false
                // passed in both directions.
                if (component.isAccordionOpen) {
                    component.closeAccordion(false)
                } else {
                    component.openAccordion(false)
                }
            }
            3 -> {
                val composite = target as EventInfoComposite
                // Passes the composite with RsvpResponse.NONE, a runnable bound to the same
                // composite with ID_REFRESH_INFO, and a PermissionResultCallback built with 8.
                composite.rsvpHandler().handleRsvpClick(
                    composite,
                    RsvpResponse.NONE,
                    ActionRunnable(composite, ActionRunnable.ID_REFRESH_INFO),
                    PermissionResultCallback(8)
                )
            }
            4 -> {
                val component = target as SpaceHeaderComponent
                // The live broadcast starts only when the model reports an online live session;
                // otherwise the click does nothing.
                if (component.model.hasOnlineLive) {
                    LiveBroadcastActivity.start(component.model.onlineLiveSpace)
                }
            }
            5 -> {
                val fragment = target as FeedQueryFragment
                // Filters are cleared first, then the sort group is brought back toward the
                // space's default sort.
                fragment.filterGroup.clearSelection()
                val allCheckboxes = fragment.sortGroup.allCheckboxes
                // Re-select the checkbox matching the feed's default sort
                for (i in allCheckboxes.indices) {
                    if (FeedQueryFragment.getSortOption(allCheckboxes[i]).id ==
                        fragment.space.feedFeature.defaultFeedSortId
                    ) {
                        // For example, if the checkboxes map to sort ids a, b and c and the
                        // default is b, only index 1 is toggled.
                        fragment.sortGroup.toggleIndex(i)
                        // Stopping at the first match toggles at most one index; if no checkbox
                        // matches the default id, the sort group is left untouched.
                        break
                    }
                }
            }
            6 -> {
                val fragment = target as PostDetailFragment
                // Only adapter position 0 is told to rebind, and the badge flag is cleared after
                // that notification.
                fragment.recyclerAdapter.notifyItemChanged(0)
                fragment.shouldShowFloatingBadge = false
            }
            7 -> {
                val component = target as HashtagListItemComponent
                // The handler is optional and ?. skips the call when it is null; the text gets a
                // leading '#', so hashtagText "news" is passed as "#news".
                component.model.onHashtagListItemClickedHandler?.accept("#" + component.model.hashtagText)
            }
            8 -> {
                val component = target as AmbassadorCardComponent
                // On each click the invite handler runs first, then the analytics event tagged
                // with the current network's id is sent, then a new InviteFragment is shown.
                MNCallback.safeInvoke(component.inviteClickHandler, component)
                LegacyAnalytics.sendEvent(
                    "clicked invite button on member card",
                    "click",
                    "button",
                    "member_card_invite_button",
                    Network.current().id
                )
                InviteFragment().show()
            }
            9 -> {
                val component = target as ClipboardFieldComponent
                // onAfterCopied runs before the text reaches the clipboard and before the success
                // toast appears.
                component.model.onAfterCopied.run()
                AppUtil.setClipboardText(component.model.textToCopy, String.empty(), false)
                ToastUtil.showSuccess(component.model.componentStyle.successMessage)
            }
            // Closes the video dialog held as the target.
            10 -> (target as VideoDialog).dismiss()
            // The target itself is the asset data handed to the background download.
            11 -> AssetHandler.downloadFileInBackground(target as AssetData)
            12 -> {
                val component = target as ExternalNetworkListItemComponent
                // The attempt is logged even when no switch happens.
                Timber.d("Switching to saved network %s", component.model.name)
                val networkId = component.model.networkId
                // A null networkId makes this click a no-op after the log line; a present id is
                // converted with toLong() before the switch.
                if (networkId != null) {
                    App.switchToNetwork(component, networkId.toLong(), EventConsumer(26))
                }
            }
            13 -> {
                val adapter = target as SegmentListAdapter
                // The clicked row's tag must be a SegmentRowTag, since it is the only source of
                // the chosen segment.
                val segment = (view.tag as SegmentRowTag).segment
                val fragment = adapter.fragment
                // The segment is stored on the current user first, and only then is the adapter's
                // fragment notified.
                User.current().setCannedSegment(segment)
                fragment.onSegmentSelected()
            }
            14 -> {
                val component = target as LegacySearchResultSegmentComponent
                // Navigation goes through the application-wide bus on MBApplication.scope, with a
                // spinner; id 20 does the same for flex spaces.
                MBApplication.navigationBus.send(
                    NavigateToSpace(component.model.segmentData.id, withSpinner = true),
                    MBApplication.scope
                )
            }
            15 -> {
                val component = target as SearchResultAppLinkComponent
                // The result's app link is handed to the deep-link manager as it stands.
                DeepLinkManager.handleLink(component.model.appLinkData.link)
            }
            16 -> {
                val component = target as SearchResultArticleComponent
                // Articles, polls (22) and simple posts (23) all wrap their data in a PostCard and
                // open it with a spinner.
                ContentController.selectCard(PostCard.create(component.model.postData))
                    .withSpinner(true)
                    .go()
            }
            17 -> {
                val component = target as SearchResultCommentComponent
                // Opens the parent post by its id and asks to scroll to this comment, with
                // ProfileErrorHandler(7) for failures.
                ContentController.selectPostId(component.model.commentData.postId)
                    .withScrollToCommentId(component.model.commentData.id)
                    .withSpinner(true)
                    .withErrorHandler(ProfileErrorHandler(7))
                    .go()
            }
            18 -> {
                val component = target as SearchResultEventComponent
                // The instance index picks which occurrence of the event post to open.
                ContentController.selectPostId(component.model.event.id)
                    .withInstanceIndex(component.model.event.instanceIndex)
                    .withSpinner(true)
                    .go()
            }
            19 -> {
                val component = target as SearchResultEventPageComponent
                // ItemKeyLambda, built with the component and null, is cast to the suspend block
                // type and launched in the component's lifecycleScope, so it is cancelled with
                // that lifecycle.
                @Suppress("UNCHECKED_CAST")
                component.lifecycleScope.launch(
                    block = ItemKeyLambda(component, null) as suspend CoroutineScope.() -> Unit
                )
            }
            20 -> {
                val component = target as SearchResultFlexSpaceComponent
                MBApplication.navigationBus.send(
                    NavigateToSpace(component.model.flexSpace.id, withSpinner = true),
                    MBApplication.scope
                )
            }
            21 -> {
                val component = target as SearchResultMemberComponent
                // The member id is logged before the profile fragment is created and shown.
                Timber.d("Launching Member Profile " + component.model.memberData.id)
                FragmentNavigator.showFragment(ProfileFragment.createForUser(component.model.memberData.id))
            }
            22 -> {
                val component = target as SearchResultPollComponent
                ContentController.selectCard(PostCard.create(component.model.pollData))
                    .withSpinner(true)
                    .go()
            }
            23 -> {
                val component = target as SearchResultSimplePostComponent
                ContentController.selectCard(PostCard.create(component.model.postData))
                    .withSpinner(true)
                    .go()
            }
            24 -> {
                // Same launch pattern as id 19, using SpacePageLambda.
                val component = target as SearchResultSpacePageComponent
                @Suppress("UNCHECKED_CAST")
                component.lifecycleScope.launch(
                    block = SpacePageLambda(component, null) as suspend CoroutineScope.() -> Unit
                )
            }
            25 -> {
                val component = target as WelcomeDetailComponent
                // The close click becomes a signal on the component's model.
                component.model.signalOnCloseButtonClick()
            }
            26 -> {
                val adapter = target as AvatarBarAdapter
                // The see-more click reaches the model through the adapter's component.
                adapter.component.model.signalSeeMoreClick()
            }
            27 -> {
                val component = target as CheckBoxComponent
                component.checkBoxModel.signalTooltipClick()
            }
            28 -> {
                val component = target as GifPickerItemComponent
                // Clicks before the GIF has loaded are ignored.
                if (component.model.isGifLoaded) {
                    component.model.signalClick()
                }
            }
            else -> {
                // Every id outside 0 to 28 lands here, so the target must then be an
                // HtmlBlocksComponent.
                val component = target as HtmlBlocksComponent
                Timber.d("See More Clicked")
                MNCallback.safeInvoke(component.seeMoreClickHandler, component)
            }
        }
    }
}
