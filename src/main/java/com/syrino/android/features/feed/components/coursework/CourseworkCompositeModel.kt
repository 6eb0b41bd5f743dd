package com.syrino.android.features.feed.components.coursework

import com.syrino.android.data.json.PostData
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.feed.cards.post.course.CourseItemCard
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import feed.handlers.PostUpdateConsumer

/**
 * A lesson's completion: done, waiting for a host's approval, or to be done once its video is
 * watched. Other articles have none, and their completion is not shown.
 */
class CourseworkCompositeModel(val card: ArticleCard) : BaseComponentModel<CourseworkCompositeModel>() {
    val completionStatus: String? get() = card.post.completionStatus
    val courseItemCard: CourseItemCard get() = card as CourseItemCard
    /** The lesson after this one, once loaded. */
    var nextPost: PostData? = null

    /** Whether the lesson can be marked completed: it asks no video, or the video was watched. */
    val canComplete: Boolean get() = (card as? CourseItemCard)?.hasCompletionCriteria("video") != true || card.isVideoWatched

    init {
        toggleGone(card !is CourseItemCard)
    }

    fun setVideoCompleted(completed: Boolean) = apply { card.isVideoWatched = completed }

    fun updatePostCompletionStatus(handler: SubscriptionHandler, isApprovalRequired: Boolean, onSuccess: MNAction, onError: MNAction) =
        handler.request({ NetworkPresenter.updatePostCompletion(card.postId, isApprovalRequired) },
            PostUpdateConsumer(card, onSuccess, 0)) { onError.run() }
}
