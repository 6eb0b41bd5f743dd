package com.syrino.android.features.feed.cards.post.course

import com.syrino.android.R
import com.syrino.android.data.json.FeedData
import com.syrino.android.features.feed.models.ArticleCard

/** A lesson of a course: an article that the member marks completed, some only once its video is watched. */
class CourseItemCard(feedData: FeedData) : ArticleCard(feedData) {
    override fun getPostTypeFriendly() = friendly(R.string.post_type_lesson)

    fun hasCompletionCriteria(criterion: String): Boolean = post.completionCriteria.orEmpty().contains(criterion)
}
