package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.InfiniteLoadStrategy
import com.syrino.android.presenters.utils.SubscriptionHandler

/** Items loaded a page at a time through a screen's requests, reached by index. */
interface LegacyIndexablePageableModel<T> : Iterable<T> {
    val hasNext: Boolean
    val hasPrevious: Boolean

    fun clear()

    fun getItem(index: Int): T

    fun getItemPosition(item: T): Int

    fun getCount(): Int

    /** Loads the page after the loaded items; onSuccess gets how many items came. */
    fun fetchNext(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

    fun fetchPrevious(handler: SubscriptionHandler, onSuccess: MNConsumer<Int>, onError: MNConsumer<CommandError>)

    fun getLoadStrategy(): InfiniteLoadStrategy
}
