package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One page of a list from the server. */
class ListData<T>(
    @SerializedName("items") val items: List<T>,
    @SerializedName("has_more_items") private val moreItems: Boolean,
) {
    fun hasMoreItems(): Boolean = moreItems
}
