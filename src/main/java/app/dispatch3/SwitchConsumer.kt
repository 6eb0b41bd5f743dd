/*
 * Runs the follow-up step for one of many asynchronous results or clicks, picked by the integer
 * fixed when the consumer is built. Each branch casts the stored target and argument, and often
 * the delivered value, to the types it needs, then updates UI or model state: closing dialogs,
 * changing RSVP and member lists, filling avatar models, opening quizzes, or starting refreshes.
 * The target, argument and caseId never change after construction, so one instance always takes
 * the same branch. Many branches end by running a passed-in action or consumer after the local
 * state is set, so the caller's next step sees the updated state.
 */
package app.dispatch3

import app.actions3.ActionDispatcher
import app.components.ComponentUpdater
import app.feed.actions.ActionRunnable
import app.feed.callbacks.FeedRefreshCallback
import app.feed.refresh.FeedRefreshRunnable
import app.midetec.internal.BusyErrorHandler
import app.midetec.internal.FlexSpaceLoader
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CheerData
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.MorePostsData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.generic.LegacySimpleIndexablePageableModel
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.features.detail.comments.components.CommentModel
import com.syrino.android.features.detail.components.ActionCardModel
import com.syrino.android.features.detail.data.CommentReplyItem
import com.syrino.android.features.drawer.pages.SwitcherPageFragment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.events.screens.RsvpMembersFragment
import com.syrino.android.features.events.screens.RsvpMembersList
import com.syrino.android.features.feed.cards.prompt.profile.base.SuggestedMembersModel
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.components.events.EventComposite
import com.syrino.android.features.feed.components.events.EventInfoComposite
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.feed.screens.BaseFeedFragment
import com.syrino.android.features.feed.screens.PostDetailFragment
import com.syrino.android.features.feed.screens.PostFragment
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.quiz.data.QuizAttemptThinData
import com.syrino.android.features.quiz.screens.QuizFragment
import com.syrino.android.presenters.utils.RxUtil
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.views.IconWithTextView
import java.io.Serializable
import timber.log.Timber

// Runs one of several callbacks, chosen by caseId, on the captured target and argument.
public class SwitchConsumer(val target: Any?, val argument: Any?, val caseId: Int) : MNConsumer<Any?>, Serializable {
    /**
     * Entry point from MNConsumer. Cases 0, 6, 9, 10, 13, 14, 23, 24, 26, 27 and the else branch
     * ignore value and use only the stored target and argument.
     */
    @Throws
    public override fun acceptThrows(value: Any?) {
        // Every branch casts with as, so a caseId paired with target, argument or value of the
        // wrong runtime type throws ClassCastException. Any caseId not listed, including negative
        // ones, goes to the else branch.
        when (caseId) {
            0 -> {
                val fragment = target as SwitcherPageFragment
                val model = argument as MenuItemModel
                // The menu item's state is reset before the drawer closes. The delivered value is
                // not read.
                model.markIdle()
                fragment.drawerHost.closeDrawer()
            }
            1 -> {
                val fragment = target as SwitcherPageFragment
                val component = argument as MenuItemComponent
                val result = value as AppSessionResult
                // The loading dialog is closed before the result is checked, so it closes on both
                // success and failure.
                LoadingDialog.close()
                if (result.isSuccess) {
                    Timber.d("Network Removed. Refreshing List...")
                    // The component is removed from networkList before renderAndPopulate runs, so
                    // the refreshed list no longer holds it.
                    fragment.networkList.removeChild(component)
                    fragment.renderAndPopulate()
                } else {
                    Timber.w("Failed to remove network: %s", result.originalError.message)
                    DialogHelper.showErrorDialog(result.originalError)
                }
            }
            2 -> {
                val popup = target as EventMessageAllPopup
                val rsvpResponse = argument as RsvpResponse
                val space = value as OwnableSpace
                // isSelectingSpace is cleared and the new space stored before render, so the
                // render sees the finished selection; the false flag is passed to render
                // unchanged.
                popup.isSelectingSpace = false
                popup.selectedSpace = space
                popup.render(rsvpResponse, false)
            }
            3 -> {
                val fragment = target as RsvpMembersFragment
                val onComplete = argument as MNAction
                val space = value as OwnableSpace
                LoadingDialog.close()
                // Loads all four response groups for the chosen space, in the order YES, MAYBE,
                // NO, NONE. onComplete is invoked after all four calls have been made.
                fragment.loadRsvpMembers(space, RsvpResponse.YES)
                fragment.loadRsvpMembers(space, RsvpResponse.MAYBE)
                fragment.loadRsvpMembers(space, RsvpResponse.NO)
                fragment.loadRsvpMembers(space, RsvpResponse.NONE)
                MNCallback.safeInvoke(onComplete)
            }
            4 -> {
                val rsvpType = target as RsvpResponse
                val fragment = argument as RsvpMembersFragment
                val instanceIndex = value as String
                // Reloads every response group except the one held in target. For example,
                // rsvpType MAYBE reloads YES, NO and NONE for the instance string delivered as
                // value.
                for (response in arrayOf(RsvpResponse.YES, RsvpResponse.MAYBE, RsvpResponse.NO, RsvpResponse.NONE)) {
                    if (response != rsvpType) {
                        fragment.reloadRsvpMembers(instanceIndex, response)
                    }
                }
            }
            5 -> {
                val list = target as RsvpMembersList
                val onSuccess = argument as MNConsumer<List<MemberData>>
                val members = value as List<MemberData>
                // An empty list sets hasMembers to false. isLoading is cleared before updateState,
                // so the state update sees a finished load. The same list is then passed on to
                // onSuccess.
                list.hasMembers = members.isNotEmpty()
                list.isLoading = false
                list.updateState()
                MNCallback.safeInvoke(onSuccess, members)
            }
            6 -> {
                val list = target as RsvpMembersList
                val data = argument as MemberData
                // When the selection moves, the previously selected row is notified first. Then
                // selectedMember is replaced and the new row notified. Picking the member already
                // selected gives only one notify call.
                if (list.selectedMember != data) {
                    list.notifyItemChanged(list.selectedMember)
                }
                list.selectedMember = data
                list.notifyItemChanged(data)
            }
            7 -> {
                val model = target as SuggestedMembersModel
                val onSuccess = argument as MNConsumer<Int>
                val listData = value as ListData<MemberData>
                // Each member becomes a person avatar appended to items. The !! throws if the list
                // holds a null entry. hasNext is then set to false, and the count from
                // listData.size() goes to onSuccess.
                model.items.addAll(listData.items.map { Avatar.createForPerson(it!!) })
                model.hasNext = false
                onSuccess.accept(listData.size())
            }
            8 -> {
                val model = target as SuggestedMembersModel
                val onSuccess = argument as MNConsumer<Int>
                val listData = value as ListData<MemberData>
                // Same steps as case 7: avatars are appended, hasNext is cleared and the size is
                // reported.
                model.items.addAll(listData.items.map { Avatar.createForPerson(it!!) })
                model.hasNext = false
                onSuccess.accept(listData.size())
            }
            9 -> {
                val attempt = target as QuizAttemptThinData
                val composite = argument as CourseworkComposite
                // A force-canceled attempt opens the quiz for the course item without the attempt.
                // Any other attempt is passed along to QuizFragment.create.
                if (attempt.isForceCanceled) {
                    QuizFragment.create(composite.model.courseItemCard).show()
                } else {
                    QuizFragment.create(composite.model.courseItemCard, attempt).show()
                }
            }
            10 -> {
                val model = target as ActionCardModel?
                val error = argument as MNAction
                // The target is typed as nullable, but !! throws if it is null. The model is
                // marked busy before the stored action runs.
                model!!.markBusy()
                error.run()
            }
            11 -> {
                val model = target as CourseworkCompositeModel
                val onSuccess = argument as MNAction
                val morePosts = value as MorePostsData
                // nextPost is stored from the loaded data before onSuccess runs, so that action
                // reads the new value.
                model.nextPost = morePosts.next
                onSuccess.run()
            }
            12 -> {
                val composite = target as EventComposite
                val event = argument as Event
                val members = value as List<MemberData>
                // With no members, the creator's avatar stands in alone. For example, an empty
                // list gives one avatar, and three members give three avatars in list order.
                val avatars = if (members.isEmpty()) {
                    LegacySimpleIndexablePageableModel(listOf(Avatar.createForPerson(event.creator)))
                } else {
                    LegacySimpleIndexablePageableModel(members.map { Avatar.createForPerson(it) })
                }
                composite.attendeeAvatars = avatars
                // The instance index comes from the event's current instance and is set before
                // onPopulateView.
                composite.instanceIndex = event.currentInstance.index
                composite.onPopulateView()
            }
            13 -> {
                val composite = target as EventInfoComposite
                val component = argument as ViewComponent<*>
                // In detail mode nothing happens. Otherwise the wrapped view must be an
                // IconWithTextView, or the cast throws. The spinner is shown and the RSVP action
                // runs with an ActionRunnable carrying the component and ID_HIDE_SPINNER.
                if (!composite.model.isDetailMode) {
                    (component.wrappedView as IconWithTextView).showSpinner()
                    composite.createRsvpAction(ActionRunnable(component, ActionRunnable.ID_HIDE_SPINNER)).action.run()
                }
            }
            14 -> {
                val component = target as LegacyButtonComponent
                val composite = argument as EventInfoComposite
                // The button model is marked busy before the RSVP action is built with a
                // ComponentUpdater for the same component and run.
                component.model.markBusy()
                composite.createRsvpAction(ComponentUpdater(component, 0)).action.run()
            }
            15 -> {
                val card = target as EventCard
                val onSuccess = argument as MNAction
                val eventData = value as EventData
                // The post is replaced with a copy whose event is the loaded data.
                // onFeedDataUpdated runs before onSuccess, so the card is updated first.
                card.feedData.post = card.post.copy(event = eventData)
                card.onFeedDataUpdated()
                onSuccess.run()
            }
            // Cases 16, 17, 19 and 28 only cast and hand target, argument and value to static
            // onLoaded-style handlers on the owning types.
            16 -> FeedInstance.onLoaded(target as FeedInstance, argument as MNConsumer<Any?>, value as List<PostCard>)
            17 -> PollCard.loadPostRateState(target as PollCard, argument as MNAction, value as PostData)
            18 -> {
                val cheer = target as CheerData
                val onComplete = argument as MNAction
                val cheerData = value as CheerData
                Timber.d("Cheer Success")
                // Only id and createdAt are copied from the returned cheer into the stored cheer
                // object. Its other fields are left as they were.
                cheer.id = cheerData.id
                cheer.createdAt = cheerData.createdAt
                MNCallback.safeInvoke(onComplete)
            }
            19 -> PostCard.CheerLoader.onLoaded(target as PostCard.CheerLoader, argument as MNConsumer<Any?>, value as ListData<CheerData>)
            20 -> {
                val builder = target as PostNavigationBuilder
                val onSuccess = argument as MNAction
                // The loaded PostCard is stored on the builder before onSuccess runs.
                builder.postCard = value as PostCard
                onSuccess.run()
            }
            21 -> {
                val fragment = target as BaseFeedFragment
                val action = argument as MNAction
                val error = value as CommandError
                // The error dialog comes first, then the refresh is ended, then the action runs.
                DialogUtil.showError(error)
                fragment.onRefreshComplete()
                action.run()
            }
            22 -> {
                val fragment = target as PostDetailFragment
                val onComplete = argument as MNAction
                val error = value as CommandError
                // Unlike case 21, the loading flag is cleared and onComplete invoked before the
                // error dialog is shown.
                fragment.isLoading = false
                MNCallback.safeInvoke(onComplete)
                DialogUtil.showError(error)
            }
            23 -> {
                val model = target as CommentModel
                val fragment = argument as PostDetailFragment
                // Replies to the comment held by the clicked model. The delivered value is
                // ignored.
                Timber.d("Comment [${model.comment.id}] Reply Button Clicked")
                fragment.replyToComment(model.comment)
            }
            24 -> {
                val fragment = target as PostDetailFragment
                val detail = argument as CommentReplyItem
                // Non-members of the post's owning space get the join dialog with an empty action,
                // and no reply opens. Members reply to the target comment when one exists,
                // otherwise to the post itself.
                if (!fragment.currentPost().owningSpaceTag.isMember) {
                    DialogUtil.showJoinOwningSpaceDialog(fragment.currentPost().owningSpaceTag, RxUtil.getEmptyAction())
                } else if (detail.hasTargetComment) {
                    Timber.d("Comment Reply for Thread ${detail.targetCommentId} Clicked")
                    fragment.replyToComment(detail.targetComment)
                } else {
                    Timber.d("Comment Reply for Root Thread Clicked")
                    fragment.replyToPost()
                }
            }
            25 -> {
                val fragment = target as PostFragment
                val action = argument as MNAction?
                val confirmed = value as Boolean
                // Only a true value sets isConfirmed and runs the action. False changes nothing. A
                // null action is skipped by the safe call.
                if (confirmed) {
                    fragment.isConfirmed = true
                    action?.run()
                }
            }
            26 -> {
                val component = target as RecyclerComponent
                val composite = argument as FeedComposite
                // The refresh indicator is turned on only if it is not already showing, but
                // forceRefresh is called every time. The runnable and callback ids are passed as
                // they stand.
                if (!component.isRecyclerRefreshing()) {
                    composite.recycler.toggleRecyclerRefreshing(true)
                }
                composite.componentAdapter.forceRefresh(FeedRefreshRunnable(composite, 0), FeedRefreshCallback(composite, 13))
            }
            27 -> {
                val component = target as RecyclerComponent
                val fragment = argument as FlexSpaceCollectionFragment
                // Same pattern as case 26 for the collection fragment: the indicator is turned on
                // only when needed, and the refresh always starts.
                if (!component.isRecyclerRefreshing()) {
                    fragment.recycler.toggleRecyclerRefreshing(true)
                }
                fragment.requireComponentAdapter().forceRefresh(ActionRunnable(fragment, ActionRunnable.ID_COLLECTION_STOP_HEADER_REFRESH), FeedRefreshCallback(fragment, 14))
            }
            28 -> FlexSpaceLoader.onLoaded(target as FlexSpaceLoader, argument as MNConsumer<Any?>, value as ListData<*>)
            else -> {
                // Handles caseId 29 and every unmatched value. The model must be non-null for !!
                // and is marked busy before the join starts. Both the ActionDispatcher and the
                // BusyErrorHandler receive the same model.
                val model = target as ButtonModel?
                val fragment = argument as FlexSpaceFragment
                model!!.markBusy()
                fragment.primarySpaceContext.join(fragment, ActionDispatcher(fragment, model, 14), BusyErrorHandler(model, 0))
            }
        }
    }
}
