/*
 * Removes a card from a feed instance by its current position, then notifies the change listener
 * and runs the after-remove hook.
 */
package feed.handlers

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class RemoveDynamicCardTask(
    val feed: FeedInstance,
    val card: FeedCard,
) : () -> Unit {
    override fun invoke() {
        val itemPosition = feed.getItemPosition(card)
        if (itemPosition > -1) {
            Timber.d(
                "Dynamically Removing Card: " + card.getId()
                    + " from Feed: " + feed.query.feedKey
            )
            // The removal happens before onItemRemoved, so by the time the listener and hook run,
            // the index no longer refers to this card.
            feed.idList.removeAt(itemPosition)

            if (feed.dynamicChangeListener != null) {
                feed.dynamicChangeListener!!.onItemRemoved(itemPosition)
            }
            if (feed.onAfterDynamicRemove != null) {
                feed.onAfterDynamicRemove!!.run()
            }
        }
    }
}
