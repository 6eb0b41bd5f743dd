package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** How a network's feed may be filtered and sorted, and the sort it has unless another is chosen. */
data class FeedFeatureData(
    @SerializedName("feed_filters") val feedFilters: List<FeedOptionData> = emptyList(),
    @SerializedName("feed_sorts") val feedSorts: List<FeedOptionData> = emptyList(),
    @SerializedName("default_feed_sort_id") val defaultFeedSortId: Long = 0,
) {
    fun hasFeedFilters() = feedFilters.isNotEmpty()

    fun hasFeedSorts() = feedSorts.isNotEmpty()
}
