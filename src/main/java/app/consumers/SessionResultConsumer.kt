/*
 * Handles the result of one of several server calls, with kind choosing the branch. Kind 0 and any
 * value outside 0..4 expect a CommandError, while 1 to 4 expect success payloads. The success
 * branches update the current User's comment or flex-space flags before forwarding the payload to
 * onComplete. The error branch for kind 0 may remove the stored session.
 */
package app.consumers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PersonThinData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.midetec.data.FlexSpaceMicroWithRoleData
import timber.log.Timber
import java.io.Serializable

/**
 * Serializable callback whose meaning of id depends on kind. It is a session id for 0, the
 * post or comment for 1 and 2, the flex space for 3, and a user id for 4.
 */
class SessionResultConsumer(
    val id: Long,
    val onComplete: MNConsumer<Any?>,
    val kind: Int
) : MNConsumer<Any?>, Serializable {

    override fun acceptThrows(t: Any?) {
        // kind selects which of the bundled callbacks this instance performs
        when (kind) {
            0 -> {
                val error = t as CommandError
                // A 498 or 404 status means the session is already gone server-side, so it is
                // removed locally and reported as success; any other status leaves it stored and
                // reports failure.
                if (error.isAnyOfStatus(498, 404)) {
                    Timber.d("Session Already Terminated!")
                    AppSession.removeSession(id)
                    MNCallback.safeInvoke(onComplete, AppSessionResult.success())
                } else {
                    Timber.d("Session Termination Failure: ${error.message}")
                    MNCallback.safeInvoke(onComplete, AppSessionResult.generalFailure(error))
                }
            }

            1 -> {
                val data = t as CommentData
                // The flag is set before the comment data is forwarded unchanged.
                User.current().toggleCommentedOnPost(id, true)
                onComplete.accept(data)
            }

            2 -> {
                val data = t as CommentData
                User.current().toggleRepliedToComment(id, true)
                onComplete.accept(data)
            }

            3 -> {
                // The payload must be UserData and is read through its PersonThinData type to
                // reach membership.
                val data: PersonThinData = t as UserData
                User.current().toggleFlexSpaceMember(id, true)
                // Host also implies moderator. For example, role "moderator" sets member and
                // moderator but not host, and any other role sets member only; this branch never
                // clears a flag.
                if ("host" == data.membership.role) {
                    User.current().toggleFlexSpaceHost(id, true)
                    User.current().toggleFlexSpaceModerator(id, true)
                } else if ("moderator" == data.membership.role) {
                    User.current().toggleFlexSpaceModerator(id, true)
                }
                onComplete.accept(data)
            }

            4 -> {
                val data = t as ListData<*>
                // Flags are synced only when the listed user is the current user; another user's
                // list is forwarded without touching them.
                if (User.current().id == id) {
                    data.items.forEach {
                        val microDto = it as FlexSpaceMicroWithRoleData
                        // Each item overwrites both flags. For example, role "host" gives host
                        // true, moderator false and member true, which clears a previously set
                        // moderator flag.
                        User.current().toggleFlexSpaceHost(microDto.id, microDto.role == "host")
                        User.current().toggleFlexSpaceModerator(microDto.id, microDto.role == "moderator")
                        User.current().toggleFlexSpaceMember(microDto.id, true)
                    }
                }

                onComplete.accept(data)
            }

            else -> {
                val error = t as CommandError
                // This branch runs for any kind outside 0 to 4, and the error is passed on as-is.
                Timber.e("Failed to cancel Internal Membership Status for bundleId: $id")
                onComplete.accept(error)
            }
        }
    }
}
