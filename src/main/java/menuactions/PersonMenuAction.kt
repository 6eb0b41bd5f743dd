/*
 * Handles actions from a member's menu, dispatched on the kind passed to the constructor. Viewing
 * opens the member's profile. Reporting shows a dialog whose wording depends on whether the
 * current user has already blacklisted the member; if not, the dialog offers a Block button.
 * Blocking shows a loading dialog and sends a blacklist request whose callback is a new
 * PersonMenuAction of the blocked kind, and that action finishes the flow. The kind constants are
 * private, so callers outside the class pass raw integers.
 */
package menuactions

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Person
import com.syrino.android.data.models.User
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

class PersonMenuAction: MNAction, Serializable
{
    companion object
    {
        // Values 0 to 2 have their own branches. KIND_BLOCKED, and any other value, runs the else
        // branch.
        private const val KIND_VIEW     = 0
        private const val KIND_REPORT   = 1
        private const val KIND_BLOCK    = 2
        private const val KIND_BLOCKED  = 3
    }

    private val person: Person
    private val kind: Int

    // kind is not validated, so an unknown value behaves as KIND_BLOCKED.
    constructor(person: Person, kind: Int)
    {
        this.person = person
        this.kind = kind
    }

    override fun runThrows()
    {
        when(this.kind)
        {
            KIND_VIEW ->
            {
                ProfileFragment.createForUser(this.person.id).show()
            }
            KIND_REPORT ->
            {
                // Both branches close any loading dialog first and then open a SmallDialog.
                LoadingDialog.close()
                // A member already blacklisted gets a single Okay button. Anyone else gets Done
                // plus a Block button.
                if (User.current().hasBlacklistedMember(this.person.id))
                {
                    val builder = SmallDialogBuilder()
                        .withTitle(MNString.fromStringRes(R.string.report_blocked_member_sent_title_template, this.person.getFullName()))
                        .withSubtitle(R.string.report_blocked_member_sent)
                        .withGutter(ActionWithTitle(R.string.okay))

                    builder.show()
                }
                else
                {
                    // The Block button carries a fresh KIND_BLOCK action, so tapping it runs the
                    // block branch below.
                    val builder = SmallDialogBuilder()
                        .withTitle(R.string.report_blocked_member_sent)
                        .withSubtitle(MNString.fromStringRes(R.string.report_and_block_member_template, this.person.getFullName()))
                        .withGutters(ActionWithTitle(R.string.done), ActionWithTitle(R.string.block, PersonMenuAction(this.person, KIND_BLOCK)))

                    builder.show()
                }
            }
            KIND_BLOCK ->
            {
                LoadingDialog.showDark()

                // The KIND_BLOCKED action passed here is what closes the loading dialog opened
                // just above.
                NetworkPresenter.blacklistMember(
                    FragmentNavigator.getSubscriptionHandler(),
                    this.person.id,
                    PersonMenuAction(this.person, KIND_BLOCKED),
                    ErrorHandler(10))
            }
            else ->
            {
                LoadingDialog.close()
                // Feeds are marked stale before the toast confirms the block.
                Feed.markAllStale()
                ToastUtil.showNeutral(MNString.fromStringRes(R.string.you_have_blocked_member_template, this.person.getFullName()))
            }
        }
    }
}
