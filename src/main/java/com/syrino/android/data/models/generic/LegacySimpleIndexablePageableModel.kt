/*
 * Wraps a fixed list in the legacy indexable pageable model contract, so code that pages through
 * items can take a ready list. Both paging flags are false, and each fetch reports zero new items
 * at once without using the handler or the error callback, so loading ends at the first request.
 */
package com.syrino.android.data.models.generic

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.data.contracts.LegacyIndexablePageableModel
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Items all given at once, as one page: there is nothing more to load. */
class LegacySimpleIndexablePageableModel<T>(items: List<T>) : LegacyIndexablePageableModel<T> {
    /**
     * A copy of the passed list, so later changes to the caller's list don't show here and clear
     * never empties the caller's list.
     */
    private val items = ArrayList(items)

    /** How many items there are, as a property. */
    val count: Int @JvmName("count") get() = items.size

    override val hasNext = false
    override val hasPrevious = false

    override fun clear() = items.clear()

    override fun getItem(index: Int): T = items[index]

    override fun getItemPosition(item: T) = items.indexOf(item)

    override fun getCount() = items.size

    override fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)

    override fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>) = onSuccess.accept(0)

    override fun getLoadStrategy() = InfiniteLoadStrategy.FORWARD

    override fun iterator() = items.iterator()
}
