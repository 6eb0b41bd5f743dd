/*
 * Runs the follow, unfollow, unblock and block flows for a member. Each network request gets a new
 * PersonRelationAction of a success kind, plus a failure handler. Kinds 0 to 3 start a flow. Kinds
 * 4 and 7 report follow changes, and kind 6 and the default report unblock and block results. Kind
 * 5 sends the block request once the confirm dialog's block action runs.
 */
package menuactions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import menucallbacks.DismissDialog
import java.io.Serializable
import timber.log.Timber

// `kind` selects the follow / block request or its success handling for a member.
class PersonRelationAction(
    val person: Person,
    val onResult: MNConsumer<Any?>,
    val kind: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (kind) {
            0 -> {
                Timber.d("Unfollow Selected")
                // Unfollow success goes to kind 4; failure goes to DismissDialog(28), not to an
                // ErrorHandler.
                NetworkPresenter.unFollowUser(
                    FragmentNavigator.getSubscriptionHandler(),
                    person.id,
                    PersonRelationAction(
                        person,
                        onResult,
                        4
                    ),
                    DismissDialog(28)
                )
            }
            1 -> {
                Timber.d("Follow Selected")
                // Follow success goes to kind 7; failure goes to ErrorHandler(5), which only logs,
                // so the user sees no error.
                NetworkPresenter.followUser(
                    FragmentNavigator.getSubscriptionHandler(),
                    person.id,
                    PersonRelationAction(
                        person,
                        onResult,
                        7
                    ),
                    ErrorHandler(
                        5
                    )
                )
            }
            // Unblock success goes to kind 6 and failure goes to ErrorHandler(3), which closes the
            // loading dialog and shows an error dialog; this branch itself opens no loading dialog
            // and asks for no confirmation.
            2 -> NetworkPresenter.unBlacklistMember(
                FragmentNavigator.getSubscriptionHandler(),
                person.id,
                PersonRelationAction(
                    person,
                    onResult,
                    6
                ),
                ErrorHandler(
                    3
                )
            )
            3 -> {
                Timber.d("Block Selected")
                // Blocking needs confirmation. The cancel action is DismissResultAction(3) with
                // ErrorHandler(1), so its result is ignored. The block action is kind 5, which
                // sends the request.
                SmallDialogBuilder(SmallDialog()).let {
                    it.withTitle(
                        MNString.fromStringRes(
                            R.string.block_member_title_question_template,
                            person.firstName
                        )
                    )
                    it.withSubtitle(
                        R.string.block_member_subtitle
                    )
                    it.withGutters(
                        ActionWithTitle(
                            R.string.cancel,
                            DismissResultAction(
                                3,
                                ErrorHandler(
                                    1
                                )
                            )
                        ),
                        ActionWithTitle(
                            R.string.block,
                            PersonRelationAction(
                                person,
                                onResult,
                                5
                            )
                        )
                    )
                    it.show()
                }
            }
            4 -> {
                Timber.d("Successfully unfollowed user ${person.id}")
                // Unfollow success passes "FOLLOW", the same value kind 7 passes after a follow,
                // so onResult learns which relation changed but not its new state.
                MNCallback.safeInvoke(onResult, "FOLLOW")
            }
            5 -> {
                // The dark loading dialog opened here is closed by the default branch on success
                // or by ErrorHandler(8) on failure.
                LoadingDialog.showDark()
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.getSubscriptionHandler(),
                    person.id,
                    PersonRelationAction(
                        person,
                        onResult,
                        8
                    ),
                    ErrorHandler(
                        8
                    )
                )
            }
            6 -> {
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(
                    MNString.fromStringRes(
                        R.string.you_have_unblocked_member_template,
                        person.firstName
                    )
                )
                // Unblock here and block in the default branch both pass "BLOCK", so onResult
                // cannot tell the two apart from this value alone.
                MNCallback.safeInvoke(onResult, "BLOCK")
            }
            7 -> {
                Timber.d("Successfully followed user ${person.id}")
                MNCallback.safeInvoke(onResult, "FOLLOW")
            }
            else -> {
                LoadingDialog.close()
                Feed.markAllStale()
                ToastUtil.showNeutral(
                    MNString.fromStringRes(
                        R.string.you_have_blocked_member_template,
                        person.firstName
                    )
                )
                MNCallback.safeInvoke(onResult, "BLOCK")
            }
        }
    }
}
