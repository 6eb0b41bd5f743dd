/*
 * Runs one of two deferred actions, chosen by a state that only the two secondary constructors
 * set. State 0 tells the user that RSVPs for the event are closed and offers a change to not
 * going, which passes the shared Ref and consumer on to RsvpResponseAction. State 1 resets a
 * shared counter, shows a loading dialog and asks for a post to be muted or unmuted for the
 * current user. The slots are typed as a Boolean, a consumer and two Serializable values, and each
 * state casts the last two back.
 */
package app.event.callbacks

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.BlacklistTypes
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Event
import com.syrino.android.data.models.User
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import menuactions.EditMuteAction
import menuactions.ErrorHandler
import menuactions.PostMenuAction
import java.io.Serializable
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

// One class backs several actions; state picks the body that runs.
class RsvpClosedOrMuteAction private constructor(
    val state: Int,
    val param1: Boolean,
    val param2: MNConsumer<Any?>,
    val param3: Serializable,
    val param4: Serializable
) : MNAction, Serializable {
    override fun runThrows() {
        when (state) {
            0 -> {
                val event = param3 as Event
                val rsvpResponse = param4 as Ref.ObjectRef<RsvpResponse>
                val callback = param2 as MNConsumer<Any?>
                // param1 is carried into the dialog's second action as the flag that
                // RsvpResponseAction later passes to the handler.
                val guestRsvp = param1
                SmallDialogBuilder().run {
                    withTitle(R.string.rsvps_closed_for_event_title)
                    // The subtitle template is filled with the event's current response as display
                    // text.
                    withSubtitle(MNString.fromStringRes(R.string.rsvps_closed_for_event_subtitle_template, event.response.getDisplayString()))
                    val positiveAction = ActionWithTitle(R.string.cancel)
                    // Choosing the second gutter action runs RsvpResponseAction in state 3, which
                    // sets the Ref to NO and then calls the same handler with guestRsvp. The first
                    // gutter action is given only a title.
                    val negativeAction = ActionWithTitle(R.string.change_to_not_going, RsvpResponseAction(rsvpResponse, callback, guestRsvp, 3))
                    this.withGutters(positiveAction, negativeAction)
                    show()
                }
            }
            else -> {
                // status is passed twice: as the requested mute value and, together with the post
                // card and muteStatusUpdated, to EditMuteAction.
                val status = param1
                val muteResult = param3 as AtomicInteger
                val postCard = param4 as PostCard
                val muteStatusUpdated = param2 as MNConsumer<Any?>
                // The counter is reset before the loading dialog and the request.
                muteResult.set(PostMenuAction.RESET_MORE_DIALOG)
                LoadingDialog.showDark()
                // The request runs under the navigator's subscription handler. muteStatusUpdated
                // reaches it only through EditMuteAction, and the error path goes to
                // ErrorHandler(0).
                User.current().togglePostBlacklist(FragmentNavigator.subscriptionHandler, postCard.postId, BlacklistTypes.MUTE, status, EditMuteAction(status, postCard, muteStatusUpdated), ErrorHandler(0))
            }
        }
    }

    /**
     * Builds state 0: the Boolean goes into param1, the consumer into param2, the Event into
     * param3 and the Ref into param4.
     */
    constructor(event: Event, rsvpResponse: Ref.ObjectRef<RsvpResponse>, statusChangeHandler: MNConsumer<Any?>, alertForGuestRsvp: Boolean) : this(
        state = 0,
        param1 = alertForGuestRsvp,
        param2 = statusChangeHandler,
        param3 = event,
        param4 = rsvpResponse
    )

    /**
     * Builds state 1. Argument order differs from slot order: the AtomicInteger goes to param3,
     * the PostCard to param4, the Boolean to param1 and the consumer to param2.
     */
    constructor(muteResult: AtomicInteger, postCard: PostCard, status: Boolean, muteStatusUpdated: MNConsumer<Any?>) : this(
        state = 1,
        param1 = status,
        param2 = muteStatusUpdated,
        param3 = muteResult,
        param4 = postCard
    )
}
