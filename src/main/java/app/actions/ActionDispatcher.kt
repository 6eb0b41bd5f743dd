/*
 * Carries out one small UI, navigation or data step when run as an MNAction, choosing the step by
 * the integer kind and casting target to the type that step expects. Both values are fixed at
 * construction, and the class keeps no other state. A kind paired with a target of the wrong type
 * throws ClassCastException when run. Kinds 0 through 28 have their own branches, and any other
 * value falls to a final branch that expects a SmallBioPromptCard.
 */
package app.actions

import android.content.Intent
import androidx.fragment.app.DialogFragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.component.edit.EditComponent
import com.syrino.android.app.component.searchbar.SearchBarComponent
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.navigation.builders.NavigationBuilder
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.body.ProgressRequestBody
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.json.EventPassData
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.extensions.IntentUtil
import com.syrino.android.extensions.isNotNull
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.features.chat.fragments.ConversationMemberFragment
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.content.shared.data.DraftQuickPost
import com.syrino.android.features.detail.components.PostPreviewCardComponent
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.advertisement.AdvertisementPromptComponent
import com.syrino.android.features.feed.cards.prompt.profile.ProfilePromptSetContainerComponent
import com.syrino.android.features.feed.cards.prompt.profile.base.small.SmallIndividualPromptCard
import com.syrino.android.features.feed.cards.prompt.profile.base.small.complete.SmallCompletePromptView
import com.syrino.android.features.feed.cards.prompt.profile.bio.SmallBioPromptCard
import com.syrino.android.features.live.context.LiveBroadcastActivity
import com.syrino.android.features.profile.screens.AddMiniBioFragment
import com.syrino.android.models.configs.SharedPrefsConfig
import com.syrino.android.models.utils.SharedPrefUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.JsonConverter
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import fh.EmptyCallback
import fh.RegisterUserCallback
import java.io.Serializable
import kotlinx.coroutines.CompletableDeferred
import pg.RsvpMenuCallback
import pj.PermissionResultCallback
import tg.ExportErrorHandler
import timber.log.Timber

/**
 * Runs one of several small UI actions on [target], chosen by [kind].
 */
class ActionDispatcher(
    val target: Any,
    val kind: Int
) : MNAction, Serializable
{
    // Each call runs exactly one branch. Any exception from a cast or a callee propagates out of
    // this method.
    override fun runThrows()
    {
        // Every branch except 25 reads target only through a cast to its own expected type.
        when ( kind )
        {
            0 ->
            {
                val component = target as EditComponent
                // Focus is requested only when the model is enabled and its events are not
                // suspended. signalClick runs either way, so a disabled field still signals the
                // click without taking focus.
                if ( !component.model.areEventsSuspended() && component.model.isEnabled )
                {
                    component.onFocusRequested()
                }
                component.model.signalClick()
            }
            1 ->
            {
                // This bare cast lets the lines below use target as a SearchBarComponent without
                // casting again.
                target as SearchBarComponent
                // From the expanded state, a first run only collapses the bar and a second run
                // clears it. Clearing happens only when the bar is already collapsed.
                if ( target.isExpanded )
                {
                    target.isExpanded = false
                }
                else
                {
                    target.clear()
                }
            }
            2 -> FragmentNavigator.showDialog(target as DialogFragment)
            3 -> (target as MainFragment).rootComponent().rerenderView()
            4 -> UrlUtil.handleUrl(
                    (target as User).greetingPopupUrl,
                    false,
                    false,
                    ExportErrorHandler(6))
            5 ->
            {
                target as NavigationBuilder
                // The safe call skips a null pending action. The action runs before the loading
                // dialog is closed.
                target.sActionAfterFragmentResumed?.run()
                // The dialog is closed only when this builder was set to show it while waiting.
                if (target.sShowLoadingDialogWhileWaiting)
                    LoadingDialog.close()
            }
            6 ->
            {
                val intent = target as Intent
                Timber.d("Intent was not a Branch IO Link. Trying to handle Intent as regular Deep Link (Second)...")
                // The attempt counter is set before any handling, whichever of the branches below
                // is taken.
                DeepLinkManager.setHandlingAttempt(1)
                // A "link" extra takes priority. When it is present, intent.data is not examined
                // at all.
                if ( intent.hasExtra("link") )
                {
                    Timber.d("Attempting to handle Deep Link from Notification...")
                    if ( DeepLinkManager.handleLink(intent.getStringExtra("link")) )
                    {
                        // The extra is removed only when handleLink reports success, so a link
                        // that fails stays on the Intent.
                        intent.removeExtra("link")
                    }
                }
                else if ( intent.data.isNotNull() )
                {
                    Timber.d("Attempting to handle Deep Link from Intent...")
                    // A URL carrying a link_click_id query parameter is left alone here, and
                    // intent.data is not cleared.
                    if ( UrlUtil.hasUrlQuery(intent.data?.toString(), "link_click_id", true) )
                    {
                        Timber.d("Link contains a Branch IO Click ID. Not Handling as Intent Link.")
                    }
                    else if ( DeepLinkManager.handleLink(
                            intent.data!!.toString(),
                            launchBrowserOnFailure = false,
                            shouldHandleNativeLink = !IntentUtil.isFromMNSource(intent) ) )
                    {
                        // Clearing the data after success means a later check of intent.data on
                        // this Intent finds nothing.
                        intent.data = null
                    }
                }
                else
                {
                    Timber.d("No Deep Link Detected")
                }
            }
            7 ->
            {
                val sink = target as ProgressRequestBody.CountingSink
                // This branch only changes the flag. Nothing is flushed or closed here.
                sink.flushOnClose = false
            }
            8 ->
            {
                val handler = target as SubscriptionHandler
                // A user who has not used Intercom is first registered while a dark loading dialog
                // is shown, and handler is passed into the registration callback.
                if ( !User.current().usedIntercom )
                {
                    LoadingDialog.showDark()
                    IntercomUtil.registerUser(
                        true,
                        RegisterUserCallback(handler),
                        EmptyCallback)
                }
                else
                {
                    // For an existing user, the Intercom client is presented when Intercom is
                    // enabled. Otherwise the configured report-problem link is opened instead.
                    if ( IntercomUtil.isEnabled )
                    {
                        IntercomUtil.client.present()
                    }
                    else
                    {
                        UrlUtil.handleUrl(AppConfig.reportProblemLink)
                    }
                }
            }
            9 -> AppUtil.launchBrowser((target as EventPassData).externalEventLink)
            10 -> (target as AboutFlexSpaceFragment).addBottomSpacer()
            11 -> (target as ConversationMemberFragment).avatarBar.model.toggleGone(false)
            12 -> ((target as ComposerComponentModel)).markDirty()
            // The header is rebuilt from the current values of both delegates, read at the time
            // this runs.
            13 -> ((target as GlobalCreationFragment).replaceHeaderComponent(
                    target.spaceSelectedDelegate.value,
                    target.searchBarDelegate.value))
            // The space is looked up by the tag's id before the broadcast starts.
            14 -> LiveBroadcastActivity.startForCaster (OwnableSpace.get((target as Tag).id))
            15 -> ((target as GlobalCreationFragmentModel).multiMedia.clear())
            16 -> ((target as MovePostFragmentModel).multiMedia.clear())
            17 ->
            {
                val draft = target as DraftComment
                Timber.d("Pending Asset Uploaded!")
                // The preloaded URL comes from a fresh newAsset() call on the draft.
                RemoteAsset.preloadImage(draft.newAsset().assetUrl)
            }
            // The storage key depends only on whether michelinStarContentGroupIds is non-empty.
            // For example, an empty list gives getDraftPostKey(false). The stored value is the
            // draft serialized to JSON.
            18 -> { (target as DraftQuickPost).let { SharedPrefUtil.putString(SharedPrefsConfig.getDraftPostKey(it.michelinStarContentGroupIds.isNotEmpty()), JsonConverter.serializeDraftQuickPost(it)) } }
            // CompletableDeferred.complete returns false and changes nothing if the deferred is
            // already completed.
            19 -> (target as CompletableDeferred<SimpleResult<Boolean>>).complete(SimpleResult.Success(true))
            20 -> PostPreviewCardComponent.handleClick(target as PostPreviewCardComponent)
            21 -> (target as SwitcherPageFragment).isSwitching = false
            22 -> (target as RsvpMembersFragment).apply {
                DialogUtil.showRsvpMembersListMoreMenu(
                    this.event,
                    ((this.currentChildFragment as? RsvpMembersList)?.rsvpType ?: RsvpResponse.YES),
                    RsvpMenuCallback(this, 27))
            }
            // Passing true turns host scroll interception on. Branch 24 does the same for the
            // profile prompt container.
            23 -> (target as AdvertisementPromptComponent).model.feedHost.toggleHostScrollIntercept(true)
            24 -> (target as ProfilePromptSetContainerComponent).model.feedHost.toggleHostScrollIntercept(true)
            // Target is not read here. The camera permission request goes through the handler with
            // a fixed callback.
            25 -> { DevicePermissionHandler.handlePermission(PermissionResultCallback(1), DevicePermissionHandler.Permission.CAMERA) }
            26 -> SmallCompletePromptView.handleClick(target as SmallCompletePromptView)
            27 -> (target as SmallIndividualPromptCard).let {
                    // The card removes itself from the prompt set it holds.
                    it.promptSet.dynamicRemovePrompt(it)
            }
            28 -> AddMiniBioFragment()
                    .apply {
                        // Both setters run on the new fragment before show, so it is configured
                        // when it appears.
                        setSaveOnServer(true)
                        setPrompt(target as PromptData)
                    }
                    .show()
            else -> (target as SmallBioPromptCard).launchPromptFragment(AddMiniBioFragment())
        }
    }
}
