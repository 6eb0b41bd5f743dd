package com.syrino.android.data.json

import com.google.gson.annotations.SerializedName

/** A hashtag of a space's posts, and how many of its posts carry it. */
data class HashtagData(
    @SerializedName("name") val name: String,
    @SerializedName("posts_count") val postsCount: Int,
)
