/*
 * Prepends a card's id to a feed instance's id list when it is missing and either force is set or
 * the query calls it contextual, then notifies the change listener at position 0 and runs the
 * after-add hook.
 */
package feed.handlers

import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import timber.log.Timber

class AddDynamicCardTask(
    val feed: FeedInstance,
    val card: FeedCard,
    val force: Boolean,
) : () -> Unit {
    override fun invoke() {
        // A duplicate id makes the task a no-op.
        if (!feed.idList.contains(card.getId())
        ) {
            if (force || feed.query.isCardContextual(card)) {
                Timber.d(
                    "Dynamically Adding Card: "
                        + card.getId() + " to Feed: "
                        + feed.query.feedKey
                )
                feed.idList.add(0, card.getId())
                if (feed.dynamicChangeListener != null) {
                    feed.dynamicChangeListener!!.onItemAdded(card, 0)
                }
                if (feed.onAfterDynamicAdd != null) {
                    feed.onAfterDynamicAdd!!.run()
                }
            }
        }
    }
}
