/*
 * Asks a feed instance's change listener to redraw a card in place, found by its current position;
 * no list data changes.
 */
package feed.handlers

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class RefreshDynamicCardTask(
    val feed: FeedInstance,
    val card: FeedCard,
) : () -> Unit {
    override fun invoke() {
        val itemPosition = feed.getItemPosition(card)
        // Below zero means the card isn't in this feed; nothing is logged or refreshed.
        if (itemPosition > -1) {
            Timber.d(
                "Dynamically Refreshing Card: " + card.getId()
                    + " in Feed: " + feed.query.feedKey
            )

            if (feed.dynamicChangeListener != null) {
                feed.dynamicChangeListener!!.onItemRefresh(itemPosition)
            }
        }
    }
}
