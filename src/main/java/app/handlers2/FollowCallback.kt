package app.handlers2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/** After a discovery card's member is followed ([follow] 1) or unfollowed (0): the spinner goes and the members are drawn again. */
class FollowCallback(private val follow: Int, private val person: MemberData, private val adapter: DiscoveryMembersAdapter) : MNAction {
    override fun runThrows() {
        LoadingDialog.close()
        Timber.d("%s %s", if (follow == 1) "Followed" else "Unfollowed", person.fullName)
        adapter.notifyDataSetChanged()
    }
}
