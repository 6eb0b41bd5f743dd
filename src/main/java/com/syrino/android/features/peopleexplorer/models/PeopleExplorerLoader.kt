package com.syrino.android.features.peopleexplorer.models

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberRoleData

/** Loads the network's members for the people explorer. */
class PeopleExplorerLoader(private val owner: LifecycleOwner) {
    val members = ArrayList<Any?>()
    var hasMore = true

    /** Loads the members again from the start: onRefreshed hears how many came. */
    fun forceRefresh(onRefreshed: MNConsumer<Int>, onError: MNConsumer<CommandError>) =
        owner.launchRequest({ NetworkPresenter.getMembers(null, "all") }, { list: ListData<MemberRoleData> ->
            members.clear()
            onListLoaded(this, null, list)
            onRefreshed.accept(list.size())
        }, onError::accept)

    companion object {
        /** Keeps the page's members; onLoaded hears them. */
        fun onListLoaded(loader: PeopleExplorerLoader, onLoaded: MNConsumer<*>?, list: ListData<*>) {
            loader.members.addAll(list.items)
            loader.hasMore = list.hasMoreItems()
            @Suppress("UNCHECKED_CAST")
            (onLoaded as MNConsumer<Any?>?)?.accept(list.items)
        }
    }
}
