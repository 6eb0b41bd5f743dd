/*
 * Routes deep-link URI patterns to handler functions, each of which opens a screen, sends a
 * navigation command or starts a fetch for the link it matched. Every handler receives a
 * DeepLinkContext carrying the parsed path fields and query parameters. It must end by calling
 * signalSuccess or signalError on that context, either at once or from the success or error
 * callback of the async call it starts. Patterns are declared with MNDeepLink annotations, and
 * stacking several of them on one function sends all those patterns to it. The constants at the
 * end name the placeholders those patterns use and group their {required} and (optional) spellings
 * into arrays.
 */
package com.syrino.android.app.navigation.deeplink

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.TechDebt
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.FeatureFlag
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.navigation.commands.NavigateToDiscovery
import com.syrino.android.app.navigation.commands.NavigateToEvents
import com.syrino.android.app.navigation.commands.NavigateToFeed
import com.syrino.android.app.navigation.commands.NavigateToFlexSpaceCollection
import com.syrino.android.app.navigation.commands.NavigateToMembersDirectory
import com.syrino.android.app.navigation.commands.NavigateToSpace
import com.syrino.android.app.navigation.commands.NavigateToTableOfContents
import com.syrino.android.app.navigation.commands.PopToGlobalFeed
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.iff
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.feed.screens.PinnedFeedFragment
import com.syrino.android.features.feed.screens.SavedPostsFragment
import com.syrino.android.features.invite.screens.InviteFragment
import com.syrino.android.features.invite.screens.LevelDetailFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.features.payments.PaymentUtils
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.search.screens.SearchFragment
import com.syrino.android.features.settings.fragments.SettingsNotificationsFragment
import com.syrino.android.features.settings.fragments.SettingsRootFragment
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.features.welcomechecklist.views.fragments.WelcomeChecklistFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.utils.sendNavigationCommand
import kotlinx.coroutines.launch
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import kotlin.jvm.JvmStatic

@SuppressLint("WrongConstant")
object DeepLinkRouter
{
    //region Routed Methods
    //region Routed Methods – Deprecation Support
    @Deprecated(message = "This schema was replaced by `spaces/{network_id}/conversations/{space_id}`")
    @MNDeepLink("spaces/{network_id}/members/{user_id}/chat")
    @JvmStatic
    fun launchChatMessage(context: DeepLinkContext)
    {
        // Kept for the deprecated member-chat pattern: it only fetches the member through
        // NetworkPresenter.getMember, exactly as launchMember does, and the success callback
        // ignores the fetched result and just signals success.
        Timber.d("Launching Chat UI with user %s...", context.userId)
        NetworkPresenter.getMember(
                MBApplication.mainActivity,
                context.userId,
                { context.signalSuccess() },
                { error -> context.signalError(error) })
    }

    @Deprecated(message = "This schema was replaced by `spaces/{network_id}/conversations/{space_id}`")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/chat")
    @JvmStatic
    fun launchSpaceChat(context: DeepLinkContext)
    {
        Timber.d("Launching Space Chat for %s...", context.spaceId)
        // Delegates to launchConversation, which reads the same spaceId field, so the old
        // {space_id} segment maps straight onto the newer conversations pattern.
        launchConversation(context)
    }

    @MNDeepLink("spaces/{network_id}/app-settings/subscription")
    @JvmStatic
    fun launchSettingsPurchasesLegacy(context: DeepLinkContext)
    {
        // The legacy subscription path and purchase-summary path share one implementation, so any
        // change to launchSettingsPurchases changes both routes.
        Timber.d("Redirecting legacy link to non-legacy route...")
        launchSettingsPurchases(context)
    }
    //endregion

    @MNDeepLink(value = "spaces/{network_id}", requiresUserSession = false)
    @JvmStatic
    fun launchNetwork(context: DeepLinkContext)
    {
        // The deferred link is cleared first and unconditionally, so it is gone even when external
        // onboarding is not active and the handler only signals success.
        DeepLinkManager.clearDeferredLink()

        if (ExternalOnboarding.isActive)
        {
            // Credentials are the shared onboarding object, so the assignments below overwrite
            // whatever an earlier link left in it.
            val credentials: ExternalUserCredentials = ExternalOnboarding.userCredentials

            // With no invite data the token is set to empty and the payment skip flag to false, so
            // neither value can linger from an earlier invite link; otherwise both are copied from
            // the link's invite data.
            if (context.inviteData.isEmpty())
            {
                credentials.inviteToken = ""
                credentials.skipNetworkPayment = false
            } else
            {
                credentials.inviteToken = context.inviteData.token
                credentials.skipNetworkPayment = context.inviteData.skipNetworkPayment
            }
        }

        // Success is signalled whether or not onboarding was active, so a plain network link never
        // produces an error here.
        context.signalSuccess()
    }

    @MNDeepLink(value = "spaces/new", requiresUserSession = false)
    @JvmStatic
    fun launchNewNetwork(context: DeepLinkContext)
    {
        Timber.d("Launching New Network Flow...")
        // Success is signalled as soon as beginNetworkCreate returns, not when the creation flow
        // finishes, so the context reports only that the flow was started.
        ExternalOnboarding.navigator.beginNetworkCreate()
        context.signalSuccess()
    }

    @MNDeepLink("app-already-downloaded")
    @JvmStatic
    fun launchAppAlreadyDownloadedPopup(context: DeepLinkContext)
    {
        Timber.d("Launching 'App Already Downloaded' dialog...")
        // The dialog is shown synchronously, then success is signalled; no error path exists for
        // this link.
        DialogUtil.showAppAlreadyDownloadedDialog()
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/app-settings")
    @JvmStatic
    fun launchSettingsApp(context: DeepLinkContext)
    {
        Timber.d("Launching Application Settings UI")
        // The settings fragment is pushed through FragmentNavigator and success follows right
        // away, with no fetch in between.
        FragmentNavigator.showFragment(SettingsRootFragment())
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/app-settings/notifications")
    @JvmStatic
    fun launchSettingsNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notification Settings UI")
        // Same as the app settings handler, but the fragment comes from the create factory rather
        // than a constructor.
        FragmentNavigator.showFragment(SettingsNotificationsFragment.create())
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/app-settings/purchase-summary")
    @JvmStatic
    fun launchSettingsPurchases(context: DeepLinkContext)
    {
        Timber.d("Launching Purchase Summary Settings UI")
        // Only a success callback is handed to launchPurchases and no error callback is passed, so
        // this handler never calls signalError itself.
        PaymentController.launchPurchases { context.signalSuccess() }
    }

    @MNDeepLink("spaces/{network_id}/app-settings/purchase-summary/bundles/{bundle_id}")
    @JvmStatic
    fun launchSettingsPlanDetail(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Detail Settings UI for bundle %s", context.bundleId)
        // The bundle id from the {bundle_id} segment selects which plan launchPlanInfo opens;
        // success is signalled from its callback.
        PaymentController.launchPlanInfo(context.bundleId) { context.signalSuccess() }
    }

    @MNDeepLink("spaces/{network_id}/app-settings/profile")
    @JvmStatic
    fun launchAppSettingsProfileEdit(context: DeepLinkContext)
    {
        Timber.d("Launching Profile Edit from App Settings URI")
        // The profile edit fragment shows itself, and success is signalled right after, without
        // waiting on any load.
        ProfileEditFragment.create().show()
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/admin/*")
    @MNDeepLink("spaces/{network_id}/settings/*")
    @JvmStatic
    fun launchSettingsNetwork(context: DeepLinkContext)
    {
        // This branch only picks which log message is written; the empty wildcard path is still
        // passed on to the web UI below.
        if (context.wildcardPath.isNotEmpty())
        {
            Timber.d("Launching Network Admin Path: %s", context.wildcardPath)
        } else
        {
            Timber.d("Launching Network Admin")
        }
        // Builds a network-scoped web UI request from the wildcard sub-path and the web-safe query
        // parameters; show takes the success and error callbacks, and its error callback signals
        // without a CommandError.
        WebUiNavigator.inNetwork()
                .settingsPath(context.wildcardPath)
                .withQueryParameters(context.webSafeQueryParams)
                .show({ context.signalSuccess() }, { context.signalError() })
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/admin/*")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/settings/*")
    @JvmStatic
    fun launchSettingsSpace(context: DeepLinkContext)
    {
        // Both the admin and settings wildcard patterns for a space reach this handler; the branch
        // only changes the log line.
        if (context.wildcardPath.isNotEmpty())
        {
            Timber.d("Launching Space (%s) Admin Path: %s", context.spaceId, context.wildcardPath)
        } else
        {
            Timber.d("Launching Space Admin for space %s", context.spaceId)
        }
        // Refreshes the space for spaceId against the main activity; the context is signalled from
        // the refresh callbacks, with refresh errors forwarded as they are.
        OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId,
                { context.signalSuccess() },
                { error -> context.signalError(error) })
    }

    @MNDeepLink("spaces/{network_id}/about")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/about")
    @JvmStatic
    fun launchSpaceAbout(context: DeepLinkContext)
    {
        // spaceOrNetworkId lets one handler serve both patterns, since the network-level about
        // path has no {space_id} segment.
        Timber.d("Launching Space About for Space %s...", context.spaceOrNetworkId())
        // The ContentController builder only gets success and error handlers attached before go
        // starts it, so the context is signalled from those handlers.
        ContentController.selectSpaceIdForAboutPopup(context.spaceOrNetworkId())
                .withSuccessHandler { context.signalSuccess() }
                .withErrorHandler { error -> context.signalError(error) }
                .go()
    }

    @MNDeepLink("spaces/{network_id}/feed")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/feed")
    @JvmStatic
    fun launchSpaceFeed(context: DeepLinkContext)
    {
        Timber.d("Launching Feed for space %s...", context.spaceOrNetworkId())
        // NavigateToFeed gets the target id, the referral and invite tokens (each may be null) and
        // null for the content filter slot that the questions, articles and simple posts handlers
        // fill with a "Content::" string.
        sendNavigationCommand(
                NavigateToFeed(
                        context.spaceOrNetworkId(), context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull,
                        null,
                        { context.signalSuccess() },
                        { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/discovery")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/discovery")
    @JvmStatic
    fun launchSpaceDiscovery(context: DeepLinkContext)
    {
        Timber.d("Launching Discovery for space %s...", context.spaceOrNetworkId())
        // The "discovery" string picks which part of the space NavigateToSpace opens; onSuccess
        // and onError are named, so the positional arguments before them must stay in order.
        sendNavigationCommand(
                NavigateToSpace(context.spaceOrNetworkId(), context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull, "discovery",
                        onSuccess = { context.signalSuccess() },
                        onError = { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/hashtags")
    @JvmStatic
    fun launchSpaceHashtab(context: DeepLinkContext)
    {
        // Uses spaceId directly, since the only pattern routed here always carries {space_id}; the
        // "hashtab" string is passed to NavigateToSpace exactly as written.
        sendNavigationCommand(
                NavigateToSpace(context.spaceId, context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull, "hashtab",
                        onSuccess = { context.signalSuccess() },
                        onError = { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/page")
    @JvmStatic
    fun launchSpacePage(context: DeepLinkContext)
    {
        // Opens the space with the "space_page" target and no comment id, unlike
        // launchSpacePageComment below.
        sendNavigationCommand(
                NavigateToSpace(context.spaceId, context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull, "space_page",
                        onSuccess = { context.signalSuccess() },
                        onError = { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/page/comments/{comment_id}")
    @JvmStatic
    fun launchSpacePageComment(context: DeepLinkContext)
    {
        // commentId is read as a Long, where -1 or lower stands for no comment id.
        val id: Long = context.commentId
        // Turns that sentinel into null for NavigateToSpace: 57 stays 57, while -1 becomes null.
        val commentId: Long? = if (id > -1) id else null

        // Here the comment id fills the fifth positional parameter; launchEventPageComment passes
        // null there and the id sixth, so keep each position as it is when editing either call.
        sendNavigationCommand(
                NavigateToSpace(context.spaceId, context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull, "space_page",
                        commentId,
                        onSuccess = { context.signalSuccess() },
                        onError = { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/share")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/share")
    @JvmStatic
    fun launchSharePrompt(context: DeepLinkContext)
    {
        Timber.d("Launching Share Card for space %s...", context.spaceOrNetworkId())
        // The referral link fetch is tied to FragmentNavigator.subscriptionHandler rather than the
        // main activity, and it signals the context from its callbacks.
        NetworkPresenter.getReferralLink(
                FragmentNavigator.subscriptionHandler,
                context.spaceOrNetworkId(),
                { context.signalSuccess() },
                { error -> context.signalError(error) }
        )
    }

    @MNDeepLink("spaces/{network_id}/current_user/saved_posts")
    @JvmStatic
    fun launchSavedPostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Saved Posts List...")
        // The saved posts list shows itself at once, then success is signalled with no error path.
        SavedPostsFragment.create().show()
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/collections/{collection_id}")
    @JvmStatic
    fun launchFlexSpaceCollection(context: DeepLinkContext)
    {
        // The collection id from the {collection_id} segment is the only routing value; the
        // command's callbacks signal the context.
        sendNavigationCommand(
                NavigateToFlexSpaceCollection(
                        context.collectionId, { context.signalSuccess() }, { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/invite/(tab_type)")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/invite/(tab_type)")
    @JvmStatic
    fun launchInvite(context: DeepLinkContext)
    {
        Timber.d("Launching Invite to space %s...", context.spaceOrNetworkId())
        // The optional (tab_type) segment is in both patterns, but only the network id and the
        // space-or-network id are passed to the invite helper.
        ExternalServiceHelper.invite(
                context.networkId, context.spaceOrNetworkId(),
                { context.signalSuccess() },
                { error -> context.signalError(error) })
    }

    @MNDeepLink("spaces/{network_id}/invite/levels/{level_id}")
    @JvmStatic
    fun launchLevelRewardDetails(context: DeepLinkContext)
    {
        Timber.d("Launching Level Reward UI...")

        // Both the ambassador flag on the current network and a level id are required; if either
        // is missing the handler signals an error with no CommandError and returns before showing
        // anything.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR) || !context.hasAmbassadorLevelId)
        {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
            return
        }

        // Uses the level id from the {level_id} path segment, whereas launchAmbassador reads
        // ambassadorLevelIdParam.
        LevelDetailFragment.create(context.ambassadorLevelId, context.networkId).show()
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/ambassador")
    @JvmStatic
    fun launchAmbassador(context: DeepLinkContext)
    {
        Timber.d("Launching Ambassador UI...")

        // Same feature flag gate as the level link, but no level id is required here because one
        // is optional.
        if (!Network.current().isFeatureFlagEnabled(FeatureFlag.AMBASSADOR))
        {
            Timber.w("Network does not have the Ambassador feature enabled. Ignoring link.")
            context.signalError()
            return
        }

        // A level id of -1 or lower means none was given.
        val id = context.ambassadorLevelIdParam
        // Picks the screen: a level id of 3 opens the detail screen for level 3, while -1 falls
        // through to the general InviteFragment.
        if (id > -1)
            LevelDetailFragment.create(id, context.networkId).show()
        else
            InviteFragment().show()
        // Success is signalled after either screen is shown; only the feature flag check can fail
        // this link.
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/invite-accepted")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/invite-accepted")
    @JvmStatic
    fun launchInviteAccepted(context: DeepLinkContext)
    {
        Timber.d("Launching Invite Accepted UI...")
        // Fetches the current user's referred members for the space or network, starting at page 1
        // with a count of 1, as set by the two constants.
        NetworkPresenter.getReferredMembers(
                FragmentNavigator.subscriptionHandler,
                User.current().id,
                context.spaceOrNetworkId(),
                FIRST_PAGE_REFERRED_MEMBERS,
                REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED,
                { context.signalSuccess() },
                { error -> context.signalError(error) })
    }

    @MNDeepLink("spaces/{network_id}/announcements/{announcement_id}")
    @JvmStatic
    fun launchAnnouncement(context: DeepLinkContext)
    {
        Timber.d("Launching Announcement UI for announcement %s...", context.announcementId)
        // The announcement is fetched against the main activity, and the context is signalled from
        // that fetch's callbacks.
        NetworkPresenter.getAnnouncement(
                MBApplication.mainActivity,
                context.announcementId,
                { context.signalSuccess() },
                { error -> context.signalError(error) })
    }

    @MNDeepLink("spaces/{network_id}/posts/{post_id}")
    @JvmStatic
    fun launchPost(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post %s...", context.postId)

        // The builder forces a course refresh and passes the instance index query value when
        // present; otherwise it passes an empty string. Both iff arguments are evaluated before
        // the call.
        ContentController.selectPostId(context.postId)
                .withForceRefreshCourse(true)
                .withInstanceIndex(iff(context.hasInstanceIndexParam(), context.instanceIndexParam, String.empty()))
                .withSuccessHandler { context.signalSuccess() }
                .withErrorHandler { error -> context.signalError(error) }
                .go()
    }

    @MNDeepLink("spaces/{network_id}/posts/{post_id}/children")
    @JvmStatic
    fun launchPostChildren(context: DeepLinkContext)
    {
        Timber.d("Launching Post Children UI for post %s...", context.postId)

        // Same as launchPost, but it asks the post screen to scroll to the course material and
        // does not pass an instance index.
        ContentController.selectPostId(context.postId)
                .withScrollToCourseMaterial()
                .withForceRefreshCourse(true)
                .withSuccessHandler { context.signalSuccess() }
                .withErrorHandler { error -> context.signalError(error) }
                .go()
    }

    @MNDeepLink("spaces/{network_id}/posts/{post_id}/comments/{comment_id}")
    @JvmStatic
    fun launchPostComment(context: DeepLinkContext)
    {
        Timber.d("Launching Post Detail UI for post %s and comment %s...", context.postId, context.commentId)

        // The comment id is passed as read, with no -1 check, unlike the space page and event page
        // comment handlers.
        ContentController.selectPostId(context.postId)
                .withForceRefreshCourse(true)
                .withScrollToCommentId(context.commentId)
                .withSuccessHandler { context.signalSuccess() }
                .withErrorHandler { error -> context.signalError(error) }
                .go()
    }

    @MNDeepLink("spaces/{network_id}/notifications/{notification_id}/members")
    @JvmStatic
    fun launchMembersNotification(context: DeepLinkContext)
    {
        Timber.d("Launching Members Notification with notification %s...", context.notificationId)
        // Loads the members tied to the notification id, and the context is signalled from the
        // fetch callbacks.
        NetworkPresenter.getNotificationMembers(
                MBApplication.mainActivity,
                context.notificationId,
                { context.signalSuccess() },
                { error -> context.signalError(error) }
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/sections/{pinned_type}")
    @JvmStatic
    fun launchPinnedItemsList(context: DeepLinkContext)
    {
        Timber.d("Launching Pinned Items List (%s) for space %s...", context.pinnedType, context.spaceId)

        // Only a space id that equals the network id opens a pinned list directly; any other space
        // is only refreshed, and success follows the refresh.
        if (context.spaceIdSameAsNetworkId())
        {
            // When pinnedTypeAsWelcome holds, the welcome checklist is shown; otherwise the pinned
            // feed for the current network is filtered by the raw pinnedType string.
            val fragment =
                    if (context.pinnedTypeAsWelcome())
                        WelcomeChecklistFragment.create()
                    else
                        PinnedFeedFragment.create(Network.current(), context.pinnedType)

            fragment.show()
            context.signalSuccess()
        } else
        {
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId,
                    { context.signalSuccess() },
                    { error -> context.signalError(error) })
        }
    }

    @MNDeepLink("spaces/{network_id}/notifications")
    @JvmStatic
    fun launchNotifications(context: DeepLinkContext)
    {
        Timber.d("Launching Notifications UI")
        // Pops the back stack to the notifications screen, then signals success synchronously.
        FragmentNavigator.popToNotificationsFragment()
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/conversations")
    @JvmStatic
    fun launchConversations(context: DeepLinkContext)
    {
        Timber.d("Launching Conversations List UI")
        // Pops the back stack to the conversation list, then signals success synchronously.
        FragmentNavigator.popToConversationListFragment()
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/conversations/{space_id}")
    @JvmStatic
    fun launchConversation(context: DeepLinkContext)
    {
        // Logs the space id and the optional message and reply-to query values.
        Timber.d("Launching Conversation Space: ${context.spaceId}, Message ID: ${context.messageIdParam}, Reply to ID: ${context.replyToIdParam}...")

        // A cached conversation can be shown as is, unless a specific message was requested
        val useCachedConversation = Conversations.findConversationById(context.spaceId) != null && !context.hasMessageIdParam()

        // Success is signalled from a coroutine in the main activity's lifecycleScope, so if that
        // scope is cancelled before the coroutine runs, the context is never signalled.
        MBApplication.mainActivity.lifecycleScope.launch {
            context.signalSuccess()
        }
    }

    @MNDeepLink("spaces/{network_id}/members/current_user")
    @JvmStatic
    fun launchCurrentMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for current user")
        // The current user's profile needs no fetch, so it is shown and signalled synchronously.
        FragmentNavigator.showFragment(ProfileFragment.createForCurrentUser())
        context.signalSuccess()
    }

    @MNDeepLink("spaces/{network_id}/members/{user_id}")
    @JvmStatic
    fun launchMember(context: DeepLinkContext)
    {
        Timber.d("Launching Member Profile UI for user %s...", context.userId)
        // Fetches the member by the {user_id} segment, and the context is signalled from that
        // fetch's callbacks.
        NetworkPresenter.getMember(
                MBApplication.mainActivity,
                context.userId,
                { context.signalSuccess() },
                { error -> context.signalError(error) })
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/members/(tab_type)")
    @JvmStatic
    fun launchMemberList(context: DeepLinkContext)
    {
        // Maps the optional tab segment to a list type: "nearby" gives NEAR_YOU, while a missing
        // or unknown value gives null, which is still passed to NavigateToMembersDirectory.
        val type = when (context.tabType)
        {
            "explore" -> SpaceMembersFragment.MemberListType.EXPLORE
            "nearby" -> SpaceMembersFragment.MemberListType.NEAR_YOU
            "newest" -> SpaceMembersFragment.MemberListType.NEWEST
            "all" -> SpaceMembersFragment.MemberListType.ALL
            "top" -> SpaceMembersFragment.MemberListType.TOP
            else -> null
        }

        sendNavigationCommand(
                NavigateToMembersDirectory(context.spaceId, type,
                        { context.signalSuccess() },
                        { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/members/{user_id}/events")
    @JvmStatic
    fun launchMemberEventList(context: DeepLinkContext)
    {
        Timber.d("Launching Member Event List for space %s and user %s...", context.spaceId, context.userId)

        // Only the member for userId is fetched; spaceId is used just in the log line.
        NetworkPresenter.getMember(
                MBApplication.mainActivity,
                context.userId,
                { context.signalSuccess() },
                { error -> context.signalError(error) }
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/events/(tab_type)")
    @JvmStatic
    fun launchEventsList(context: DeepLinkContext)
    {
        // "yours", "past" and "nearby" pass through unchanged, and anything else, including a
        // missing tab, becomes "upcoming".
        val tab = when (context.tabType)
        {
            "yours" -> "yours"
            "past" -> "past"
            "nearby" -> "nearby"
            else -> "upcoming"
        }

        sendNavigationCommand(
                NavigateToEvents(context.spaceId, tab,
                        { context.signalSuccess() },
                        { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/events/new")
    @JvmStatic
    fun launchNewEvent(context: DeepLinkContext)
    {
        Timber.d("Launching New Event UI for space %s...", context.spaceId)
        // The consumer ignores the space it is given and only signals success.
        val action = MNConsumer<OwnableSpace> { context.signalSuccess() }

        // For a network-level link the current Network is handed to the consumer as an
        // OwnableSpace without a fetch; otherwise the space is refreshed first and refresh errors
        // go to signalError.
        if (context.spaceIdSameAsNetworkId())
        {
            action.accept(Network.current())
        } else
        {
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId,
                    { space -> action.accept(space) },
                    { error -> context.signalError(error) })
        }
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/live_spaces/new")
    @JvmStatic
    fun createAndLaunchLiveBroadcast(context: DeepLinkContext)
    {
        // There are three cases: a network-level id pops to the global feed, another space id
        // fetches that space, and a missing space id signals an error.
        if (context.spaceIdSameAsNetworkId())
        {
            Timber.d("Space ID is the same as Network ID. Popping to Global Feed if possible (otherwise, popping to Network Root) and creating Broadcast...")
            // PopToGlobalFeed gets true as its first argument, and the context is signalled from
            // the command's callbacks.
            sendNavigationCommand(
                    PopToGlobalFeed(true,
                            { context.signalSuccess() },
                            { error -> context.signalError(error) })
            )
        } else if (context.hasSpaceId)
        {
            Timber.d("Fetching Space ${context.spaceId}...")
            // getSpace is called with null for its two middle arguments, and only its callbacks
            // decide the outcome.
            NetworkPresenter.getSpace(MBApplication.mainActivity, context.spaceId, null, null,
                    { context.signalSuccess() },
                    { error -> context.signalError(error) })
        } else
        {
            context.signalError()
        }
    }

    @MNDeepLink("spaces/{network_id}/live_spaces/{space_id}")
    @JvmStatic
    fun launchLiveBroadcast(context: DeepLinkContext)
    {
        Timber.d("Launching Live Broadcast for space ${context.spaceId}")
        // Without a space id nothing is fetched and the link fails with no CommandError.
        if (context.hasSpaceId)
        {
            // forceFetch is called on LiveSpace, not OwnableSpace, for this id.
            LiveSpace.forceFetch(MBApplication.mainActivity, context.spaceId,
                    { context.signalSuccess() },
                    { error -> context.signalError(error) })
        } else
        {
            context.signalError()
        }
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/event-page")
    @JvmStatic
    fun launchEventPage(context: DeepLinkContext)
    {
        // Like launchSpacePage, but with the "event_page" target.
        sendNavigationCommand(
                NavigateToSpace(context.spaceId, context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull, "event_page",
                        onSuccess = { context.signalSuccess() },
                        onError = { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/event-page/comments/{comment_id}")
    @JvmStatic
    fun launchEventPageComment(context: DeepLinkContext)
    {
        // As with page comments, -1 or lower means no comment and is turned into null.
        val id: Long = context.commentId
        val commentId: Long? = if (id > -1) id else null

        // The null before commentId fills the fifth positional slot, so the comment id lands in
        // the sixth.
        sendNavigationCommand(
                NavigateToSpace(context.spaceId, context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull, "event_page",
                        null, commentId,
                        onSuccess = { context.signalSuccess() },
                        onError = { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/content")
    @JvmStatic
    fun launchCourseContent(context: DeepLinkContext)
    {
        // The referral and invite tokens are forwarded here as they are for the feed and space
        // commands.
        sendNavigationCommand(
                NavigateToTableOfContents(context.spaceId,
                        context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull,
                        { context.signalSuccess() },
                        { error -> context.signalError(error) }))
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/questions/new")
    @JvmStatic
    fun launchNewQuestion(context: DeepLinkContext)
    {
        Timber.d("Launching New Question UI for space %s...", context.spaceId)
        // The same refresh-then-signal flow as launchNewEvent; the consumer does not use the
        // space.
        val action = MNConsumer<OwnableSpace> { context.signalSuccess() }

        if (context.spaceIdSameAsNetworkId())
        {
            action.accept(Network.current())
        } else
        {
            OwnableSpace.refresh(
                    MBApplication.mainActivity,
                    context.spaceId,
                    { space -> action.accept(space) },
                    { error -> context.signalError(error) })
        }
    }

    @MNDeepLink("spaces/{network_id}/questions")
    @MNDeepLink("spaces/{network_id}/polls")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/questions")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/polls")
    @JvmStatic
    fun launchPollsList(context: DeepLinkContext)
    {
        Timber.d("Launching Questions/Polls List for space %s...", context.spaceOrNetworkId())
        // All four question and poll patterns land on the same feed filtered by
        // "Content::Questions", with no referral or invite token.
        sendNavigationCommand(
                NavigateToFeed(
                        context.spaceOrNetworkId(), null, null, "Content::Questions",
                        { context.signalSuccess() },
                        { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/articles/new")
    @JvmStatic
    fun launchNewArticle(context: DeepLinkContext)
    {
        Timber.d("Launching New Article UI for space %s...", context.spaceId)
        // Follows the same network-or-refresh pattern as the other new-content handlers.
        val action = MNConsumer<OwnableSpace> { context.signalSuccess() }

        if (context.spaceIdSameAsNetworkId())
        {
            action.accept(Network.current())
        } else
        {
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId,
                    { space -> action.accept(space) },
                    { error -> context.signalError(error) })
        }

    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/posts/new")
    @JvmStatic
    fun launchNewPost(context: DeepLinkContext)
    {
        Timber.d("Launching New Post UI for space %s...", context.spaceId)

        // Same network-or-refresh flow; only the log message differs from the other new-content
        // handlers.
        val action = MNConsumer<OwnableSpace> { context.signalSuccess() }

        if (context.spaceIdSameAsNetworkId())
        {
            action.accept(Network.current())
        } else
        {
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId,
                    { space -> action.accept(space) },
                    { error -> context.signalError(error) })
        }
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/articles")
    @JvmStatic
    fun launchArticlesList(context: DeepLinkContext)
    {
        Timber.d("Launching Articles List for space %s...", context.spaceId)
        // Uses spaceId rather than spaceOrNetworkId, since the only pattern routed here always has
        // {space_id}.
        sendNavigationCommand(
                NavigateToFeed(
                        context.spaceId, null, null, "Content::Articles",
                        { context.signalSuccess() },
                        { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/posts/{post_id}/edit")
    @JvmStatic
    fun launchEditArticle(context: DeepLinkContext)
    {
        Timber.d("Launching Edit Article UI for post ${context.postId}...")

        // Fetches the post by id, and the context is signalled from the fetch callbacks.
        NetworkPresenter.getPost(
                MBApplication.mainActivity,
                context.postId,
                { context.signalSuccess() },
                { error -> context.signalError(error) }
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/search")
    @JvmStatic
    fun launchSearch(context: DeepLinkContext)
    {
        // For a network-level link the search screen opens with spaceId, which equals the network
        // id here, plus the optional search term; other spaces are only refreshed.
        if (context.spaceIdSameAsNetworkId())
        {
            SearchFragment.create(context.spaceId, context.searchParam).show()
            context.signalSuccess()

            // This log is written after success has already been signalled.
            Timber.d("Launching Search with an optional search term: ${context.searchParam}")
        } else
        {
            OwnableSpace.refresh(MBApplication.mainActivity, context.spaceId,
                    { context.signalSuccess() },
                    { error -> context.signalError(error) })
        }
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/search/gallery")
    @JvmStatic
    fun launchSearchGallery(context: DeepLinkContext)
    {
        // NavigateToDiscovery gets only the space id and the two callbacks.
        sendNavigationCommand(
                NavigateToDiscovery(context.spaceId,
                        { context.signalSuccess() },
                        { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/simple_posts")
    @MNDeepLink("spaces/{network_id}/spaces/{space_id}/simple_posts")
    @JvmStatic
    fun launchSimplePostsList(context: DeepLinkContext)
    {
        Timber.d("Launching Simple Posts List for space %s...", context.spaceOrNetworkId())
        // Filters the feed with "Content::Posts" and, like the other filtered feeds, passes no
        // referral or invite token.
        sendNavigationCommand(
                NavigateToFeed(
                        context.spaceOrNetworkId(), null, null, "Content::Posts",
                        { context.signalSuccess() },
                        { error -> context.signalError(error) })
        )
    }

    @MNDeepLink("spaces/{network_id}/spaces/{space_id}")
    @JvmStatic
    fun launchSpace(context: DeepLinkContext)
    {
        // NavigateToSpace is sent without a target string, unlike the page and discovery handlers.
        sendNavigationCommand(
                NavigateToSpace(context.spaceId, context.getReferralTokenParamOrNull(), context.inviteTokenParamOrNull,
                        onSuccess = { context.signalSuccess() },
                        onError = { error -> context.signalError(error) })
        )
    }

    @MNDeepLink(value = "spaces/{network_id}/external_bundles/{bundle_id}", canRedirectToExternalWeb = true, requiresUserSession = false)
    @MNDeepLink(value = "spaces/{network_id}/external_bundles/{bundle_id}/buy", canRedirectToExternalWeb = true, requiresUserSession = false)
    @JvmStatic
    fun launchPlanAboutExternal(context: DeepLinkContext)
    {
        Timber.d("Launching Plan About UI or web page for external bundle %s...", context.bundleId)

        // A stored user token for this network makes the link fail with a localized message
        // instead of fetching the bundle.
        if (AppSession.hasUserToken(context.networkId))
        {
            context.signalError(CommandError.genericClientError(TechDebt.resolveString(R.string.error_external_bundle_already_member)))
        } else
        {
            val goToPurchase = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)
            // The full bundle is fetched with the bundle invite token, and the context is
            // signalled from the fetch callbacks.
            PaymentUtils.fetchFullBundle(
                    context.bundleId, context.getBundleInviteTokenParam(),
                    { context.signalSuccess() },
                    { error -> context.signalError(error) })
        }
    }

    @MNDeepLink(value = "spaces/{network_id}/bundles/{bundle_id}/buy", canRedirectToExternalWeb = true)
    @MNDeepLink(value = "spaces/{network_id}/bundles/{bundle_id}", canRedirectToExternalWeb = true)
    @JvmStatic
    fun launchPlanAbout(context: DeepLinkContext)
    {
        Timber.d("Fetching bundle to launch web page or plan about UI for bundle %s...", context.bundleId)
        val goToPurchase = StringUtils.containsIgnoreCase(context.originalUri, BUY_PATH_SEGMENT)
        // Unlike the external variant there is no token check: the full bundle is always fetched.
        PaymentUtils.fetchFullBundle(
                context.bundleId, context.getBundleInviteTokenParam(),
                { context.signalSuccess() },
                { error -> context.signalError(error) })
    }

    @MNDeepLink("spaces/{network_id}/bundles/{bundle_id}/products")
    @JvmStatic
    fun launchPlanProductList(context: DeepLinkContext)
    {
        Timber.d("Launching Plan Product List for bundle %s...", context.bundleId)

        // Passes the network id, bundle id and bundle invite token, and signals the context from
        // the fetch callbacks.
        NetworkPresenter.getBundle(
                MBApplication.mainActivity,
                context.networkId,
                context.bundleId,
                context.getBundleInviteTokenParam(),
                { context.signalSuccess() },
                { error -> context.signalError(error) }
        )
    }
    //endregion

    const val AMBASSADOR_LEVEL_ID = "level_id"
    // Placeholder names for the route patterns; wrapping one with FIELD_REQUIRED or FIELD_OPTIONAL
    // gives its spelling inside a pattern.
    const val ANNOUNCEMENT_ID = "announcement_id"
    const val BUNDLE_ID = "bundle_id"
    // The segment matched, ignoring case, against the original URI in the two bundle handlers.
    const val BUY_PATH_SEGMENT = "/buy"
    const val COLLECTION_ID = "collection_id"
    const val COMMENT_ID = "comment_id"
    // Optional placeholders are wrapped in round brackets, as in (tab_type).
    const val FIELD_OPTIONAL = "(%s)"
    // Required placeholders are wrapped in braces, as in {network_id}.
    const val FIELD_REQUIRED = "{%s}"
    // Page index passed to getReferredMembers in launchInviteAccepted.
    const val FIRST_PAGE_REFERRED_MEMBERS = 1
    const val NETWORK_ID = "network_id"
    const val NOTIFICATION_ID = "notification_id"
    const val PATH_SEPARATOR = "/"
    const val PINNED_TYPE = "pinned_type"
    const val POST_ID = "post_id"
    const val POST_TYPE = "post_type"
    // Member count passed alongside the first-page constant when the invite-accepted link fetches
    // referred members.
    const val REFERRED_MEMBERS_TO_SHOW_ON_INVITE_ACCEPTED = 1
    const val SPACE_ID = "space_id"
    const val TAB_TYPE = "tab_type"
    const val USER_ID = "user_id"
    // The * pattern ending whose matched text is exposed as wildcardPath.
    const val WILDCARD = "*"

    // The four bracket characters used by FIELD_REQUIRED and FIELD_OPTIONAL.
    val FIELD_TRIM: Array<Char> = arrayOf('{', '}', '(', ')')

    // For example, the first entry formats NETWORK_ID into "{network_id}"; the array holds the ten
    // id placeholders in their required spelling.
    val ALL_REQUIRED_ID_FIELDS: Array<String> = arrayOf(
            FIELD_REQUIRED.format(NETWORK_ID),
            FIELD_REQUIRED.format(SPACE_ID),
            FIELD_REQUIRED.format(COLLECTION_ID),
            FIELD_REQUIRED.format(BUNDLE_ID),
            FIELD_REQUIRED.format(USER_ID),
            FIELD_REQUIRED.format(POST_ID),
            FIELD_REQUIRED.format(COMMENT_ID),
            FIELD_REQUIRED.format(ANNOUNCEMENT_ID),
            FIELD_REQUIRED.format(NOTIFICATION_ID),
            FIELD_REQUIRED.format(AMBASSADOR_LEVEL_ID))

    // The same ten id names, each in its optional spelling, such as "(network_id)".
    val ALL_OPTIONAL_ID_FIELDS: Array<String> = arrayOf(
            FIELD_OPTIONAL.format(NETWORK_ID),
            FIELD_OPTIONAL.format(SPACE_ID),
            FIELD_OPTIONAL.format(COLLECTION_ID),
            FIELD_OPTIONAL.format(BUNDLE_ID),
            FIELD_OPTIONAL.format(USER_ID),
            FIELD_OPTIONAL.format(POST_ID),
            FIELD_OPTIONAL.format(COMMENT_ID),
            FIELD_OPTIONAL.format(ANNOUNCEMENT_ID),
            FIELD_OPTIONAL.format(NOTIFICATION_ID),
            FIELD_OPTIONAL.format(AMBASSADOR_LEVEL_ID))

    // The three string-valued placeholders in their required spelling, such as "{tab_type}".
    val ALL_REQUIRED_STRING_FIELDS: Array<String> = arrayOf(
            FIELD_REQUIRED.format(TAB_TYPE),
            FIELD_REQUIRED.format(POST_TYPE),
            FIELD_REQUIRED.format(PINNED_TYPE))

    val ALL_OPTIONAL_STRING_FIELDS: Array<String> = arrayOf(
            FIELD_OPTIONAL.format(TAB_TYPE),
            FIELD_OPTIONAL.format(POST_TYPE),
            FIELD_OPTIONAL.format(PINNED_TYPE))

    // Concatenation keeps the required entries first, giving 20 id entries.
    val ALL_ID_FIELDS: Array<String> = ALL_REQUIRED_ID_FIELDS + ALL_OPTIONAL_ID_FIELDS
    val ALL_STRING_FIELDS: Array<String> = ALL_REQUIRED_STRING_FIELDS + ALL_OPTIONAL_STRING_FIELDS
    // Combines the id and string groups into 26 entries: 10 required ids, 10 optional ids, 3
    // required strings and 3 optional strings.
    val ALL_FIELDS: Array<String> = ALL_ID_FIELDS + ALL_STRING_FIELDS
    // The 13 optional spellings, ids first and then strings.
    val ALL_OPTIONAL_FIELDS: Array<String> = ALL_OPTIONAL_ID_FIELDS + ALL_OPTIONAL_STRING_FIELDS
}
