/*
 * Tells a feed instance's change listener, if set, that its collection is stale; the id list
 * itself is not touched.
 */
package feed.handlers

import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class StaleCollectionTask(
    val feed: FeedInstance,
) : () -> Unit {
    override fun invoke() {
        Timber.d("Collection Marked Stale in Feed: " + feed.query.feedKey)

        if (feed.dynamicChangeListener != null) {
            feed.dynamicChangeListener!!.onCollectionStale()
        }
    }
}
