package com.syrino.android.features.welcomechecklist.components.checklistitem

import com.syrino.android.data.models.Post

/** A checklist row that asks the user to read a post. */
class PostChecklistModel(private val post: Post) : ChecklistItemModel<PostChecklistModel>() {
    fun getPost(): Post = post

    override val title: String get() = post.postData.title.orEmpty()
    override val imageUrl: String? get() = null
}
