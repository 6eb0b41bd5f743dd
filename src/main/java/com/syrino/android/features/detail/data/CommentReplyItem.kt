package com.syrino.android.features.detail.data

import com.syrino.android.features.content.shared.data.Comment

/** A reply row: to the comment given, or to the post without one. */
class CommentReplyItem(private val comment: Comment?) {
    val hasTargetComment: Boolean get() = comment != null
    val targetComment: Comment get() = comment!!
    val targetCommentId: Long get() = targetComment.id
}
