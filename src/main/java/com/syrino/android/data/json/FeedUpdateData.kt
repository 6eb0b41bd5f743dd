package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** Feed items that changed, by id. */
class FeedUpdateData(@SerializedName("feed_ids") val feedIds: List<String>)
