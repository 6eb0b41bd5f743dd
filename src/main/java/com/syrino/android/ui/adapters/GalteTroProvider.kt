package com.syrino.android.ui.adapters

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.recycler.LoadingViewHolder

/** A screen whose list loads its items a page at a time, as the list reaches its loading row. */
interface GalteTroProvider<T> {
    /** The row shown at the end of the list while more can load. */
    val viewHolder: LoadingViewHolder

    fun loadMore(onSuccess: MNConsumer<T>, onFailure: MNConsumer<CommandError>)

    fun onLoadSuccess(result: T)

    fun onLoadFailed(failure: CommandError)

    fun hasMore(): Boolean
}
