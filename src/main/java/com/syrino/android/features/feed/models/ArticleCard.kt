package com.syrino.android.features.feed.models

import com.syrino.android.R
import com.syrino.android.data.json.FeedData

/** A post that leads to an article's link or video. */
open class ArticleCard(feedData: FeedData) : PostCard(feedData) {
    /** Whether the article's video was watched to its end here. */
    var isVideoWatched = false

    override fun getPostTypeFriendly() = friendly(R.string.post_type_article)
}
