package com.syrino.android.features.feed.models

import com.syrino.android.app.models.spaces.api.Network

/** The sort and the filters chosen for a feed. */
class SortFilterState {
    var sortId: Long? = null
    val filterIds = HashSet<Long>()

    /** Takes the network's default sort unless one was chosen. */
    fun synchronize(source: Network) {
        if (sortId == null) sortId = source.feedFeature.defaultFeedSortId
    }

    fun hasFilter(id: Long) = id in filterIds

    fun isSort(id: Long) = id == sortId

    /** The feed's list with the sort and filters, once a sort is known. */
    fun listKey(feedKey: String) = sortId?.let { "$feedKey?sort=$it&filters=${filterIds.joinToString(",")}" } ?: feedKey
}
