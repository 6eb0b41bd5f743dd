/*
 * Carries out post menu choices once they are confirmed: toggling a cheer, deleting one instance
 * of an event, blocking the post's creator, hiding the post as not interesting, and reporting the
 * outcome of a bookmark toggle. Kinds that go to the network show a loading dialog and pass a
 * follow-up action to the request. The block request's follow-up is another PostMenuAction of the
 * private KIND_MEMBER_BLOCKED kind; it closes the dialog, marks feeds stale, shows a toast and
 * reports to onDismiss. PostOptionsAction uses the public kind constants to build these
 * follow-ups.
 */
package menuactions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber
import toasts.ToastActionHandler

class PostMenuAction: MNAction, Serializable
{
    companion object
    {
        // The cheer and member-blocked kinds are private, so only this class creates them.
        private const val KIND_TOGGLE_CHEER        = 0
        const val KIND_DELETE_SINGLE_EVENT         = 1
        const val KIND_BLOCK_MEMBER                = 2
        const val KIND_NOT_INTERESTING             = 3
        const val KIND_TOGGLE_BOOKMARK             = 4
        private const val KIND_MEMBER_BLOCKED      = 5

        const val RESET_MORE_DIALOG                = 100 //result value for which no more-menu result is reported on dismiss
    }

    private val kind: Int
    private val card: PostCard
    private val onDismiss: MNConsumer<Any?>

    // kind is not validated. Any value outside 0 to 4 runs the else branch, which is the
    // member-blocked completion.
    constructor(kind: Int, onDismiss: MNConsumer<Any?>, card: PostCard)
    {
        this.kind = kind
        this.onDismiss = onDismiss
        this.card = card
    }

    override fun runThrows()
    {
        when(this.kind)
        {
            KIND_TOGGLE_CHEER ->
            {
                Timber.d("Toggle Cheer Selected")
                LoadingDialog.showDark()

                // The cheer kind's own value is given to DismissResultAction as its result.
                this.card.toggleCheer(
                    FragmentNavigator.getSubscriptionHandler(),
                    DismissResultAction(KIND_TOGGLE_CHEER, this.onDismiss))
            }
            KIND_DELETE_SINGLE_EVENT ->
            {
                Timber.d("Delete Single Event Selected")
                // This is an unchecked cast. This kind must only be built for an EventCard, or a
                // ClassCastException is thrown here.
                val card = this.card as EventCard
                // Creator-only RSVP events are deleted directly behind a loading dialog. Other
                // events go through the message-all popup created for delete.
                if(card.event.creatorOnlyRsvp)
                {
                    LoadingDialog.showDark()

                    card.delete(
                        FragmentNavigator.getSubscriptionHandler(),
                        true,
                        DismissResultAction(4, this.onDismiss),
                        ErrorHandler(7))
                }
                else
                {
                    EventMessageAllPopup.createForDelete(card, true).show()
                }
            }
            KIND_BLOCK_MEMBER ->
            {
                LoadingDialog.showDark()

                // This blocks the post's creator. On success it runs a new KIND_MEMBER_BLOCKED
                // action that shares the same onDismiss and card.
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.getSubscriptionHandler(),
                    this.card.creator.id,
                    PostMenuAction(KIND_MEMBER_BLOCKED, this.onDismiss, this.card),
                    ErrorHandler(6))
            }
            KIND_NOT_INTERESTING ->
            {
                // No loading dialog is shown here. blacklistPost receives onDismiss directly,
                // along with a PostArgAction follow-up.
                DialogUtil.blacklistPost(this.card, BlacklistTypes.NOT_INTERESTING, PostArgAction(this.card, 13), this.onDismiss)
            }
            KIND_TOGGLE_BOOKMARK ->
            {
                // PostOptionsAction passes this kind as the callback of toggleBookmark after
                // showing a loading dialog, so that dialog is closed first.
                LoadingDialog.close()
                // The flag is read as it stands after the toggle. If true (saved), a
                // success-styled toast with an action handler is shown and no result is reported.
                // If false (unsaved), a neutral toast is shown and a result is sent to onDismiss.
                if(this.card.hasCurrentUserBookmarked)
                {
                    ToastUtil.showStyle(
                        MNString.fromStringRes(R.string.post_saved_template, this.card.getPostTypeFriendly()),
                        "success",
                        ToastActionHandler(28))
                }
                else
                {
                    ToastUtil.showNeutral(MNString.fromStringRes(R.string.post_unsaved_template, this.card.getPostTypeFriendly()))
                    MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(3))
                }
            }
            else ->
            {
                // Reached for KIND_MEMBER_BLOCKED. Feeds are marked stale before the loading
                // dialog from the block request is closed.
                Feed.markAllStale()
                LoadingDialog.close()
                // Only the creator's first name is used in this toast.
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.you_have_blocked_member_template, this.card.creator.firstName))
                MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(10))
            }
        }
    }
}
