/*
 * Action that turns off the feed recycler's refreshing indicator once the feed's refresh ends.
 */
package app.feed.refresh

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.shared.FeedComposite
import java.io.Serializable

/** Ends the feed's refreshing (0). */
class FeedRefreshRunnable(val composite: FeedComposite, val kind: Int) : MNAction, Serializable {
    override fun runThrows() = composite.recycler.toggleRecyclerRefreshing(false)
}
