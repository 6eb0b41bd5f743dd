package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One page of a list from the server. */
class ListData<T>(
    @SerializedName("items") @JvmField var items: List<T>,
    @SerializedName("has_more_items") private val moreItems: Boolean,
    /** How many items come after this page. */
    @SerializedName("total_count_after") val totalCountAfter: Int = 0,
) {
    fun hasMoreItems(): Boolean = moreItems

    /** This page's items and those after it. */
    val totalCount: Int get() = items.size + totalCountAfter

    fun isEmpty(): Boolean = items.isEmpty()

    fun size(): Int = items.size

    /** isEmpty() for the callers that read it as a property. */
    @get:JvmName("isEmptyPage")
    val isEmpty: Boolean get() = items.isEmpty()
}
