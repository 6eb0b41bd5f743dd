package com.syrino.android.features.content.shared.data

import com.syrino.android.data.json.CommentData
import com.syrino.android.data.json.ListData

/** A post's comments as its screen loads them: the replies fetched under each comment. */
class PostDetail(val postId: Long) {
    private val children = HashMap<Long, List<CommentData>>()

    /** The comment threads that the post shows first. */
    var defaultComments: List<CommentData> = emptyList()
        private set

    fun setDefaultComments(comments: ListData<*>) {
        defaultComments = comments.items.filterIsInstance<CommentData>()
    }

    /** Takes a fetched page of the comment threads, in place of those with the same ids. */
    fun updateComments(comments: ListData<*>) {
        defaultComments = (defaultComments + comments.items.filterIsInstance<CommentData>()).associateBy { it.id }.values.sortedBy { it.id }
    }

    /** The replies under each comment, by the comment's id. */
    val replies: Map<Long, List<CommentData>> get() = children

    /** Adds a fetched page of replies under the comment with this id, after those fetched before. */
    fun injectChildrenComments(parentId: Long, comments: ListData<*>) {
        children[parentId] = children[parentId].orEmpty() + comments.items.filterIsInstance<CommentData>()
    }
}
