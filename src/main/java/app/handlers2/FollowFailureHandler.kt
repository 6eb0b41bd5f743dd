package app.handlers2

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber

/** A discovery card's follow ([follow] 1) or unfollow (0) that failed: the spinner goes and the error shows. */
class FollowFailureHandler(private val adapter: DiscoveryMembersAdapter, private val follow: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        LoadingDialog.close()
        Timber.w("Follow %d failed for %d members: %s", follow, adapter.itemCount, error.message)
        ToastUtil.showError(error)
    }
}
