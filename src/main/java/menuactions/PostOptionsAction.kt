/*
 * Runs the choices of a post's options menu, dispatched on kind. Every branch sets the shared
 * resultAction counter to RESET_MORE_DIALOG, so a ResultDismissListener holding the same
 * AtomicInteger reports nothing when the menu closes. Results then come from the dialogs and
 * follow-up actions each branch builds. Bookmark and delete go to the network behind a loading
 * dialog. Hide, block and report open a SmallDialog whose buttons carry PostMenuAction or
 * CardReportAction follow-ups. Mute asks for confirmation only the first time a user mutes a post.
 */
package menuactions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.features.events.screens.EventDeletePopup
import com.syrino.android.features.events.screens.EventMessageAllPopup
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.DialogUtil
import app.event.callbacks.RsvpClosedOrMuteAction
import app.gutter.click.FeedbackConsumer
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import timber.log.Timber

class PostOptionsAction: MNAction, Serializable
{
    companion object
    {
        private const val KIND_TOGGLE_BOOKMARK     = 0
        private const val KIND_TOGGLE_MUTE         = 1
        private const val KIND_DELETE_POST         = 2
        private const val KIND_REPORT_POST         = 3
        private const val KIND_BLOCK_MEMBER        = 4
        private const val KIND_HIDE_POST           = 5
        private const val KIND_PERFORM_DELETE      = 6
    }

    // The AtomicInteger instance itself is shared with the menu's dismiss listener and with any
    // PostOptionsAction built here. A set() through any holder is therefore seen by all of them.
    private val resultAction : AtomicInteger
    private val card: PostCard
    private val onDismiss: MNConsumer<Any?>
    private val kind: Int

    // General constructor. kind is not validated, and a value outside 0 to 6 matches no branch, so
    // runThrows does nothing.
    constructor(resultAction: AtomicInteger, card: PostCard, onDismiss: MNConsumer<Any?>, kind: Int)
    {
        this.resultAction = resultAction
        this.card = card
        this.onDismiss = onDismiss
        this.kind = kind
    }

    // Shortcut constructor that always builds KIND_DELETE_POST.
    constructor(onDismiss: MNConsumer<Any?>, card: PostCard, resultAction: AtomicInteger)
    {
        this.kind = KIND_DELETE_POST
        this.resultAction = resultAction
        this.card = card
        this.onDismiss = onDismiss
    }

    override fun runThrows()
    {
        when(this.kind)
        {
            KIND_TOGGLE_BOOKMARK ->
            {
                Timber.d("Toggle Bookmark Selected")
                LoadingDialog.showDark()
                this.resultAction.set(PostMenuAction.RESET_MORE_DIALOG)
                // On success it runs PostMenuAction's bookmark kind, which closes this loading
                // dialog and shows the saved or unsaved toast.
                this.card.toggleBookmark(
                    FragmentNavigator.getSubscriptionHandler(),
                    PostMenuAction(PostMenuAction.KIND_TOGGLE_BOOKMARK, this.onDismiss, this.card),
                    FeedbackConsumer(27))
            }
            KIND_DELETE_POST ->
            {
                // Reset first, so the menu's dismiss reports nothing while a confirmation is open.
                // Shares resultAction so the later delete step resets the same counter.
                this.resultAction.set(PostMenuAction.RESET_MORE_DIALOG)
                // Built before the type checks but run only for creator-only RSVP events and for
                // non-event cards.
                val act = PostOptionsAction(this.resultAction, this.card, this.onDismiss, KIND_PERFORM_DELETE)

                if(this.card is EventCard)
                {
                    val card = this.card as EventCard
                    // Recurring events get a single-or-all choice. The single option runs
                    // PostMenuAction's single-event delete, and the other option runs a
                    // PostArgAction.
                    if(card.isRecurring())
                    {
                        DialogUtil.showSingleVsAllInstanceDialog(
                            3,
                            false,
                            PostMenuAction(PostMenuAction.KIND_DELETE_SINGLE_EVENT, this.onDismiss, this.card),
                            PostArgAction(this.card, 4))
                    }
                    else
                    {
                        // Zoom-type events are checked before creatorOnlyRsvp. They get
                        // EventDeletePopup, shown without animation and with popPrevious set.
                        if(card.event.isZoomType())
                        {
                            val popup = EventDeletePopup.create(card)
                            FragmentNavigator.showFragment(popup, shouldAnimate = false, entranceAnim = 1, popPrevious = true)
                        }
                        else if(card.event.creatorOnlyRsvp)
                        {
                            // Creator-only RSVP events skip every popup and run
                            // KIND_PERFORM_DELETE at once.
                            MNCallback.safeInvoke(act)
                        }
                        else
                        {
                            EventMessageAllPopup.createForDelete(card).show()
                        }
                    }
                }
                else //for all other card types
                {
                    // Non-event cards are deleted with no confirmation from this class.
                    MNCallback.safeInvoke(act)
                }
            }
            KIND_HIDE_POST ->
            {
                this.resultAction.set(PostMenuAction.RESET_MORE_DIALOG)
                // Cancel passes onDismiss through a DismissResultAction. Hide runs
                // PostMenuAction's not-interesting kind.
                val builder = SmallDialogBuilder()
                    .withTitle(MNString.fromStringRes(R.string.hide_post_question_template, this.card.getPostTypeFriendly()))
                    .withSubtitle(MNString.fromStringRes(R.string.no_longer_see_post_template, this.card.getPostTypeFriendly()))
                    .withGutters(
                        ActionWithTitle(R.string.cancel, DismissResultAction(3, this.onDismiss)),
                        ActionWithTitle(R.string.hide, PostMenuAction(PostMenuAction.KIND_NOT_INTERESTING, this.onDismiss, this.card)))
                builder.show()
            }
            KIND_BLOCK_MEMBER ->
            {
                this.resultAction.set(PostMenuAction.RESET_MORE_DIALOG)
                // Confirming runs PostMenuAction's block kind, which sends the blacklist request
                // itself. Cancel goes through a DismissResultAction.
                val builder = SmallDialogBuilder(SmallDialog())
                    .withTitle(MNString.fromStringRes(R.string.block_member_title_question_template, this.card.creator.firstName))
                    .withSubtitle(R.string.block_member_subtitle)
                    .withGutters(ActionWithTitle(R.string.cancel, DismissResultAction(3, this.onDismiss)),
                        ActionWithTitle(R.string.block, PostMenuAction(PostMenuAction.KIND_BLOCK_MEMBER, this.onDismiss, this.card)))

                builder.show()
            }
            KIND_REPORT_POST ->
            {
                this.resultAction.set(PostMenuAction.RESET_MORE_DIALOG)
                // One PostArgAction is shared by all three reasons. Each CardReportAction differs
                // only in its reason index: 0, 1 or 2.
                val reportAction = PostArgAction(this.card, 7)
                val builder = SmallDialogBuilder()
                builder.withSubtitle(R.string.why_report_this)
                builder.addAction(ActionWithTitle(R.string.its_not_interesting, CardReportAction(this.card, reportAction, this.onDismiss, 0)))
                builder.addAction(ActionWithTitle(R.string.its_offensive, CardReportAction(this.card, reportAction, this.onDismiss, 1)))
                builder.addAction(ActionWithTitle(R.string.its_spam, CardReportAction(this.card, reportAction, this.onDismiss, 2)))
                builder.show()
            }
            KIND_PERFORM_DELETE ->
            {
                // The kind is private, so only the act built in KIND_DELETE_POST reaches this
                // branch.
                this.resultAction.set(PostMenuAction.RESET_MORE_DIALOG)
                LoadingDialog.showDark()
                this.card.delete(
                    FragmentNavigator.getSubscriptionHandler(),
                    DismissResultAction(1, this.onDismiss),
                    ErrorHandler(2))
            }
            KIND_TOGGLE_MUTE ->
            {
                Timber.d("Toggle Mute Selected")
                this.resultAction.set(PostMenuAction.RESET_MORE_DIALOG)
                // The target state is the opposite of the current flag. For example, a card
                // already muted (true) gives mute = false, which means unmute.
                val mute = !this.card.hasCurrentUserMuted
                val muteResult = AtomicInteger(PostMenuAction.RESET_MORE_DIALOG)
                val dialog = SmallDialog()
                val result = muteResult.get()
                if(result != PostMenuAction.RESET_MORE_DIALOG)
                {
                    MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(result))
                }
                // The action gets its own muteResult counter, not resultAction.
                val act = RsvpClosedOrMuteAction(muteResult, this.card, mute, this.onDismiss)
                // Confirmation appears only when muting a post the user has never muted before.
                // Unmuting, or muting again, runs act immediately. The Cancel button carries no
                // action.
                if(mute && !this.card.hasCurrentUserMutedBefore)
                {
                    val builder = SmallDialogBuilder(dialog)
                        .withTitle(MNString.fromStringRes(R.string.mute_this_post_template, this.card.getPostTypeFriendly()))
                        .withSubtitle(MNString.fromStringRes(R.string.stop_receive_notifications_post_template, card.getPostTypeFriendly()))
                        .withGutters(ActionWithTitle(R.string.cancel), ActionWithTitle(R.string.mute, act))

                    builder.show()
                }
                else
                {
                    MNCallback.safeInvoke(act)
                }
            }
        }
    }
}
