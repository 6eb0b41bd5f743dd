/*
 * Routes many unrelated UI callbacks through one serializable consumer: conversation lists and
 * detail screens, mention search, poll answerers, post creation and moving, draft uploads, course
 * contents, log collection and the navigation drawer. Each instance holds two captured values and
 * a case id fixed at construction. On each delivery, acceptThrows picks the branch for that id,
 * casts the captured values and the delivered value to the types that branch expects, and acts on
 * those objects. Nothing on the consumer itself changes, so any state lives in the captured
 * objects. A capture or value of the wrong type makes the cast throw.
 */
package com.syrino.android.features.chat.fragments

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import com.syrino.android.R
import app.dispatch2.ActionDispatcher
import chatcallbacks.ActionCallback
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.CourseContentTinyData
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.VideoAssetData
import com.syrino.android.data.json.chat.ConversationData
import com.syrino.android.data.models.LogcatEntry
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.Tag
import com.syrino.android.data.models.User
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.chat.component.ConversationListItemModel
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.features.content.composer.adapters.MentionMemberAdapter
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersFragment
import com.syrino.android.features.content.polls.views.fragments.lists.PublicAnswerersList
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragment
import com.syrino.android.features.content.posts.global.fragments.GlobalCreationFragmentModel
import com.syrino.android.features.content.posts.moving.components.SpaceListItemModel
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragment
import com.syrino.android.features.content.posts.moving.fragments.MovePostFragmentModel
import com.syrino.android.features.content.shared.MemberListComponent
import com.syrino.android.features.content.shared.data.BaseDraft
import com.syrino.android.features.content.shared.data.DraftPoll
import com.syrino.android.features.content.shared.data.PostDetail
import com.syrino.android.features.course.components.TableOfContentsComposite
import com.syrino.android.features.course.components.TableOfContentsDriver
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.detail.components.PostNavigationCardComponent
import com.syrino.android.features.detail.components.PostPreviewCardComponent
import com.syrino.android.features.drawer.pages.NavigationDrawerFragment
import com.syrino.android.features.drawer.pages.SideEffect
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.attachments.video.VideoAttachmentComponent
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.recycler.ComponentAdapter
import com.syrino.android.ui.components.recycler.PaginationResult
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

import attachments.AttachCallback
import deeplinks.RsvpMenuCallback
import progress.ResetProgressActionHandler
import course.CourseErrorCallback
import course.CourseSuccessCallback
import spaces.CaseConsumer

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Consumer shared by several screens; [caseId] selects which callback runs,
 * with [first] and [second] holding the values that callback captured.
 */
class DispatchingConsumer(
    val first: Any?,
    val second: Any?,
    val caseId: Int
) : MNConsumer<Any?>, Serializable {

    /**
     * Fixes the case id at 1, so the archive/mute handler is always built with a list fragment and
     * the conversation its actions apply to.
     */
    constructor(first: ConversationListFragment, second: Conversation) : this(first, second, 1)

    /**
     * Only the branch for caseId runs. Any id outside 0 to 28 falls to the final navigation drawer
     * branch. Casting a null obj to a non-nullable type throws, so each branch expects a non-null
     * value.
     */
    override fun acceptThrows(obj: Any?) {
        // Assigned only in case 2.
        val conversationId: Long
        when (caseId) {
            // Case 0 puts the list fragment into its loading state and hides both right-side title
            // controls. It then marks the title dirty so it renders again. The delivered gutter
            // model is only cast.
            0 -> {
                val fragment = first as ConversationListFragment
                val conversationTitle = second as TitleModel
                val unused = obj as IconGutterModel
                fragment.setLoading(true)
                conversationTitle.togglePrimaryRightGone()
                conversationTitle.toggleSecondaryRightGone()
                conversationTitle.markDirty()
            }
            1 -> {
                val conversation = second as Conversation
                val fragment = first as ConversationListFragment
                // Only "ARCHIVE" and "MUTE" do anything. Any other string is ignored.
                when (obj as String) {
                    "ARCHIVE" -> conversation.archive(fragment, ActionCallback(2, conversation))
                    "MUTE" -> conversation.toggleMute(fragment, ActionDispatcher(conversation, fragment, 17))
                }
            }
            // Case 2 handles a picked conversation. An id other than -1 goes to
            // createConversation. For -1, the current user is appended to the captured avatar
            // list, and the partial conversation's count and users are set from it. For example,
            // two picked members become a memberCount of 3. The list is mutated in place, so each
            // call appends another entry.
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val members = second as MutableList<Avatar>
                val fragment = first as ConversationMemberFragment
                val conversation = obj as ConversationData
                conversationId = conversation.id
                if (conversationId != -1L) {
                    // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when
                    // that lifecycle is destroyed.
                    fragment.lifecycleScope.launch {
                        createConversation(fragment, conversation)
                    }
                } else {
                    members.add(Avatar.createForPerson(User.current().toPersonThin()))
                    conversation.memberCount = members.size
                    conversation.users = members.map { it.person }

                    // The feature flag only chooses which detail screen opens. Both receive the
                    // same partial conversation.
                    if (Network.current()
                            .isFeatureFlagEnabled(TransitionalFeatureFlag.ANDROID_CHAT_COMPOSE_MIGRATION)
                    ) {
                        PairConversationDetailFragment.launchForPartialConversation(conversation)
                    } else {
                        LegacyPairConversationDetailFragment.launchForPartialConversation(conversation)
                    }
                }
            }
            // Case 3 runs on scroll. It records the interaction time in epoch milliseconds and
            // hides the keyboard using the recycler's root view.
            3 -> {
                val fragment = first as LegacyBaseConversationDetailFragment
                val messagesRecyclerComponent = second as RecyclerComponent
                val dySpace = obj as Int
                fragment.lastInteractionTime = System.currentTimeMillis()
                AppUtil.hideKeyboard(messagesRecyclerComponent.rootView)
            }
            4 -> {
                val fragment = first as LegacyBaseConversationDetailFragment
                @Suppress("UNCHECKED_CAST")
                val optionHandler = second as MNConsumer<String>
                val unused = obj as IconGutterModel
                // The checks run in order: single-user, then group, then all-member, and the first
                // match wins. A single-user chat with no paired member, or a conversation of none
                // of these kinds, shows no menu.
                if (fragment.conversation.isSingleUser) {
                    val pairedMember = fragment.conversation.pairedMember
                    pairedMember?.let {
                        DialogUtil.showPairConversationMoreMenu(
                            Person.create(it),
                            fragment.conversation.getId(), fragment.conversation.isMuted, optionHandler
                        )
                    }
                } else if (fragment.conversation.isGroupChat) {
                    DialogUtil.showGroupConversationMoreMenu(
                        fragment.conversation.getId(), fragment.conversation.isMuted, optionHandler
                    )
                } else if (fragment.conversation.isAllMemberChat) {
                    DialogUtil.showAllMemberChatConversationMoreMenu(
                        fragment.conversation.getId(), fragment.conversation.isMuted, optionHandler
                    )
                }
            }
            // Case 5 tells the adapter what a page load changed.
            5 -> {
                val fragment = first as LegacyBaseConversationDetailFragment
                val adapter = second as RecyclerView.Adapter<*>
                val paginationResult = obj as PaginationResult
                // The flag is cleared at once, so only the first result scrolls. With 20 inserted
                // items it scrolls to position 21.
                if (fragment.pendingInitialScroll) {
                    fragment.pendingInitialScroll = false
                    fragment.recyclerComponent.recycler.scrollToPosition(paginationResult.numInsertedItems + 1)
                    if (fragment.shouldMarkMessagesRead()) {
                        fragment.conversation.markRead(fragment)
                    }
                    adapter.notifyDataSetChanged()
                } else if (paginationResult.refreshed) {
                    adapter.notifyDataSetChanged()
                } else {
                    when (paginationResult.direction) {
                        // Backward pages are prepended. When no earlier page remains, position 0
                        // is reported removed first. The new items are then reported at 0, so 15
                        // items cover 0 to 14.
                        ComponentAdapter.PaginationDirection.BACKWARDS -> {
                            if (!fragment.conversation.hasPrevious) {
                                fragment.adapter.notifyItemRemoved(0)
                            }
                            val numInsertedItems = paginationResult.numInsertedItems
                            if (numInsertedItems > 0) {
                                fragment.adapter.notifyItemRangeInserted(0, numInsertedItems)
                            }
                        }
                        // Forward pages are appended. The start is chosen so the range ends at
                        // lastDataItemIndex. With index 49 and 10 new items, it reports 40 to 49.
                        // When no later page remains, the position after the last data item is
                        // reported removed.
                        ComponentAdapter.PaginationDirection.FORWARD -> {
                            if (!fragment.conversation.hasNext) {
                                fragment.adapter.notifyItemRemoved(fragment.adapter.lastDataItemIndex + 1)
                            }
                            val numInsertedItems = paginationResult.numInsertedItems
                            if (numInsertedItems > 0) {
                                fragment.adapter.notifyItemRangeInserted(
                                    (fragment.adapter.lastDataItemIndex - numInsertedItems) + 1,
                                    numInsertedItems
                                )
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
            // Case 6 handles a failed command. It relabels the captured button to the try-again
            // text, marks it dirty so the label renders, and then runs the retry action. The error
            // itself is not inspected.
            6 -> {
                val retryButton = first as ButtonModel
                val onRetry = second as MNAction
                val e = obj as CommandError
                retryButton.setButtonText(MNString.fromStringRes(R.string.try_again))
                retryButton.markDirty()
                onRetry.run()
            }
            // Case 7 updates the captured list item inside the fragment's lifecycleScope. The
            // delivered model is only cast.
            7 -> {
                val fragment = first as LegacyConversationListFragment
                val item = second as ConversationListItemModel
                val conversationListItem = obj as ConversationListItemModel
                fragment.lifecycleScope.launch {
                    updateListItem(fragment, item)
                }
            }
            // Case 8 passes search results, which may contain null people, to the adapter's
            // handler together with the query they answer.
            8 -> {
                val adapter = first as MentionMemberAdapter
                val query = second as String
                @Suppress("UNCHECKED_CAST")
                MentionMemberAdapter.handleResults(adapter, query, obj as MutableList<Person?>)
            }
            // Case 9 attaches a picked video file to the composer's draft. An empty optional does
            // nothing. A value that is not LocalFileInfo makes the cast throw.
            9 -> {
                val composer = first as ComposerComponent
                val videoAttachmentComponent = second as VideoAttachmentComponent
                val optionalFile = obj as MNOptional<*>
                val localFile = optionalFile.value as LocalFileInfo?
                localFile?.let {
                    val callback = AttachCallback(videoAttachmentComponent, composer)
                    val errorHandler = CaseErrorHandler(13)
                    composer.model.draftPost.attachAsset(composer.subscriptionContext, callback, errorHandler, it)
                }
            }
            // Case 10 closes the loading dialog and registers one tab per poll choice, keyed by
            // the choice id and labelled with its short display string. It then invokes onComplete
            // through safeInvoke. The delivered space is only cast.
            10 -> {
                val fragment = first as PublicAnswerersFragment
                val onComplete = second as MNAction
                val space = obj as OwnableSpace
                LoadingDialog.close()
                for (data in fragment.pollCard.value.choices.rawDataList) {
                    val id = data.id
                    fragment.registerTab(id, fragment.pollCard.value.choices.getShortDisplayString(data.id), PublicAnswerersList.create(fragment.pollCard.value, data))
                }
                MNCallback.safeInvoke(onComplete)
            }
            // Case 11 sets hasAnswers true only for a non-empty page, then forwards the same list
            // unchanged.
            11 -> {
                val answerersList = first as PublicAnswerersList
                @Suppress("UNCHECKED_CAST")
                val memberConsumer = second as MNConsumer<List<MemberData>>
                @Suppress("UNCHECKED_CAST")
                val members = obj as List<MemberData>
                answerersList.hasAnswers = members.isNotEmpty()
                memberConsumer.accept(members)
            }
            // Case 12 changes the selection. The previous row is refreshed only when it differs,
            // so selecting the same member again refreshes that row once.
            12 -> {
                val publicAnswerersList = first as PublicAnswerersList
                val member = second as MemberData
                val memberItemComponent = obj as MemberListComponent
                if (publicAnswerersList.selectedMember != member) {
                    publicAnswerersList.notifyItemChanged(publicAnswerersList.selectedMember)
                }
                publicAnswerersList.selectedMember = member
                publicAnswerersList.notifyItemChanged(member)
            }
            // Case 13 acts on the feature captured with the row, not on the delivered text model.
            13 -> {
                val fragment = first as GlobalCreationFragment
                val selectedFeature = second as GlobalCreationFragmentModel.SelectableFeature
                val textModel = obj as TextModel
                fragment.handleFeatureSelected(selectedFeature)
            }
            // Case 14 signals the tapped space and swaps the search bar for the selected-space
            // header. That header is populated only after it has been placed.
            14 -> {
                val fragment = first as GlobalCreationFragment
                val selectedSpace = second as Tag
                val spaceListItemModel = obj as SpaceListItemModel
                fragment.fragmentModel.signalSpaceClicked(selectedSpace)
                fragment.replaceHeaderComponent(fragment.searchBarComponent, fragment.selectedSpaceComponent)
                fragment.selectedSpaceComponent.renderAndPopulate()
            }
            // Cases 15 and 17 have the same shape. Each forwards a page of tag results to its own
            // model's static handler with the captured search state and consumer.
            15 -> {
                val searchResults = first as GlobalCreationFragmentModel.SearchResults
                @Suppress("UNCHECKED_CAST")
                val results = second as MNConsumer<ListData<Tag>>
                @Suppress("UNCHECKED_CAST")
                val listData = obj as ListData<Tag>
                GlobalCreationFragmentModel.SearchResults.handleResults(searchResults, results, listData)
            }
            // Case 16 passes the tapped space to the model with a case-26 consumer from the spaces
            // package.
            16 -> {
                val fragment = first as MovePostFragment
                val space = second as Tag
                val spaceListItemModel = obj as SpaceListItemModel
                fragment.fragmentModel.signalSpaceClicked(
                    fragment, space, CaseConsumer(26)
                )
            }
            17 -> {
                // Same shape as case 15, but for the move-post model.
                val searchResults = first as MovePostFragmentModel.SearchResults
                @Suppress("UNCHECKED_CAST")
                val results = second as MNConsumer<ListData<Tag>>
                @Suppress("UNCHECKED_CAST")
                val listData = obj as ListData<Tag>
                MovePostFragmentModel.SearchResults.handleResults(searchResults, results, listData)
            }
            // Case 18 finishes a successful upload. The video flag is read before any draft field
            // is reset, and it decides which field receives the asset. In the video branch, a
            // non-video asset makes the cast throw.
            18 -> {
                val draft = first as BaseDraft
                val onSuccess = second as MNAction
                val asset = obj as AssetData
                val isVideoAssetTypeSelected = draft.hasPendingVideoAsset
                draft.fileInfo = FileInfo.empty
                draft.uploadInProgress = false
                draft.linkData = EmbeddedLinkData()
                if (isVideoAssetTypeSelected) {
                    draft.videoAsset = asset as VideoAssetData
                } else {
                    draft.asset = asset
                }
                MNCallback.safeInvoke(onSuccess)
                // Updated last, so the dirty flow reflects every change above, including any
                // onSuccess made.
                draft._isDirtyFlow.value = draft.isDirty()
            }
            // Case 19 handles a failed upload. Only video uploads show a toast. The file info and
            // progress flag are reset, while linkData and the assets are left as they were, and
            // the error is passed on.
            19 -> {
                val draft = first as BaseDraft
                @Suppress("UNCHECKED_CAST")
                val onError = second as MNConsumer<CommandError>
                val error = obj as CommandError
                if (draft.hasPendingVideoAsset) {
                    ToastUtil.showError(MNString.fromStringRes(R.string.video_upload_failed))
                }
                draft.fileInfo = FileInfo.empty
                draft.uploadInProgress = false
                MNCallback.safeInvoke(onError, error)
            }
            // Case 20 handles a created poll. When the draft wraps an existing post, that post is
            // updated from the returned data before onSuccess receives it.
            20 -> {
                val draftPoll = first as DraftPoll
                @Suppress("UNCHECKED_CAST")
                val onSuccess = second as MNConsumer<PostData>
                val postData = obj as PostData
                Timber.d("Poll creation was successful!")
                if (draftPoll.originalPost.isNotEmpty()) {
                    draftPoll.originalPost.updateFromPostData(postData)
                }
                onSuccess.accept(postData)
            }
            // Case 21 stores the fetched comment thread on the detail before signalling success.
            21 -> {
                val detail = first as PostDetail
                val onSuccess = second as MNAction
                val comments = obj as ListData<*>
                Timber.d("Fetched " + comments.size() + " default comment thread")
                detail.setDefaultComments(comments)
                MNCallback.safeInvoke(onSuccess)
            }
            // Case 22 hands the captured composite to its listener once the recycler model
            // arrives. The model itself is not read.
            22 -> {
                @Suppress("UNCHECKED_CAST")
                val listener = first as MNConsumer<TableOfContentsComposite>
                val composite = second as TableOfContentsComposite
                val unused = obj as RecyclerModel
                listener.accept(composite)
            }
            // Case 23 uses a mutable flag shared with whoever created it. While the flag is false,
            // taps are ignored. Otherwise the button is marked busy and the current post link is
            // opened.
            23 -> {
                val isClickable = first as Ref.BooleanRef
                val driver = second as TableOfContentsDriver
                val button = obj as ProgressButtonComponent
                if (isClickable.element) {
                    val model = button.model
                    model.markBusy()

                    val postLink = driver.model.currentPostLink
                    // HTTP links open in the space's web UI with reset-progress handlers for both
                    // outcomes. Any other link goes to the deep link manager with a menu callback.
                    if (UrlUtil.isHttpLink(postLink)) {
                        WebUiNavigator.inSpace(driver.space)
                            .custom(driver.space.groupManagementTitle, postLink)
                            .show(
                                ResetProgressActionHandler(button, 0),
                                ResetProgressActionHandler(button, 1))
                    } else {
                        DeepLinkManager.handleLink(postLink, true, onResult = RsvpMenuCallback(button, 24))
                    }
                }
            }
            // Case 24 navigates by the captured coursework's id and prompt type. The tapped card
            // is not read.
            24 -> {
                val fragment = first as CourseContentFragment
                val coursework = second as CourseContentTinyData
                val viewComponent = obj as PostPreviewCardComponent
                fragment.courseHost.courseFeature.handleCourseworkNavigation(coursework.id, coursework.promptType)
            }
            // Case 25 marks the navigation component busy before navigating. The success and error
            // callbacks are built with the fragment.
            25 -> {
                val fragment = first as CourseContentFragment
                val postCard = second as PostCard
                val unused = obj as PostNavigationCardComponent
                val navigationComponent = fragment.navigationComponent
                navigationComponent.markBusy()
                fragment.courseHost.courseFeature.handleCourseworkNavigation(
                    postCard.postId,
                    postCard.post.promptType,
                    CourseSuccessCallback(fragment, 2),
                    CourseErrorCallback(fragment, 6)
                )
            }
            // Case 26 sets the button busy, shows the table of contents, and sets it idle again,
            // all within this one call.
            26 -> {
                val fragment = first as LockedContentFragment
                val buttonModel = second as LegacyButtonModel
                val buttonComponent = obj as LegacyButtonComponent
                buttonModel.markBusy()
                TableOfContentsFragment.createForSpace(fragment.space).show()
                buttonModel.markIdle()
            }
            // Case 27 handles a failed load. The new body component is added before the
            // placeholder, if any, is removed. Loading then stops and the error dialog is shown.
            27 -> {
                val fragment = first as TableOfContentsFragment
                val previewComponent = second as PlaceholderComponent?
                val error = obj as CommandError
                fragment.addBodyComponent(fragment.createBodyComponent())
                if (previewComponent != null) {
                    fragment.removeBodyComponent(previewComponent)
                }
                fragment.setLoading(false)
                DialogUtil.showError(error)
            }
            // Case 28 appends each entry's message and a newline to the captured builder. The
            // builder is never cleared, so repeated deliveries accumulate. An empty list passes on
            // whatever it already holds.
            28 -> {
                @Suppress("UNCHECKED_CAST")
                val onSuccess = first as MNConsumer<String>
                val logs = second as StringBuilder
                @Suppress("UNCHECKED_CAST")
                val logcat = obj as List<LogcatEntry>
                for (item in logcat) {
                    logs.append(item.message).append("\n")
                }
                onSuccess.accept(logs.toString())
            }
            else -> {
                // This branch handles every other caseId. It closes the drawer only when true is
                // delivered, and always completes the side effect. A side effect other than
                // ShowCustomLink makes the cast throw.
                val fragment = first as NavigationDrawerFragment
                val sideEffect = second as SideEffect
                if (obj as Boolean) {
                    fragment.drawerHost.closeDrawer()
                }
                (sideEffect as SideEffect.ShowCustomLink).onComplete()
            }
        }
    }
}
