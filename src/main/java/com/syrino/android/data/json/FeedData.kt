package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** One card of a feed: a post, a profile prompt, or a kind that the app may not know. */
class FeedData(
    @SerializedName("id") val id: String,
    @SerializedName("type") val type: String,
    @SerializedName("post") var post: PostData? = null,
    @SerializedName("prompt") val prompt: PromptData? = null,
)
