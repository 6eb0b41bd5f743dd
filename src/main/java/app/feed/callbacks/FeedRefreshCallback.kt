package app.feed.callbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.feed.shared.FeedComposite
import com.syrino.android.features.midetec.fragments.FlexSpaceCollectionFragment
import com.syrino.android.ui.utils.DialogUtil

/** A failed refresh of a feed (13) or a collection (14): it stops and the error shows. */
class FeedRefreshCallback(val target: Any, val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        (if (kind == 13) (target as FeedComposite).recycler else (target as FlexSpaceCollectionFragment).recyclerComponent).toggleRecyclerRefreshing(false)
        DialogUtil.showError(error)
    }
}
