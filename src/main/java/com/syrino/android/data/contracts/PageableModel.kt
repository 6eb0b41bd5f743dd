package com.syrino.android.data.contracts

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError

/** Items loaded a page at a time, before and after those loaded so far; Key is the type of its page keys. */
interface PageableModel<Key, Value> {
    val hasPrevious: Boolean
    val hasNext: Boolean

    /** The keys of the list items that load the previous and the next page. */
    val previousPageKey: String get() = "previous_page_loader"
    val nextPageKey: String get() = "next_page_loader"

    /** Loads the page before the loaded items; onSuccess gets how many items came. */
    suspend fun fetchPrevious(onSuccess: MNConsumer<Int>, onFailure: MNConsumer<CommandError>)

    /** Loads the page after the loaded items; onSuccess gets how many items came. */
    suspend fun fetchNext(onSuccess: MNConsumer<Int>, onFailure: MNConsumer<CommandError>)

    fun clear()
}
