package com.syrino.android.features.detail.comments.components

import com.syrino.android.data.json.CommentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A comment shown in a post's comments. */
class CommentModel(val comment: CommentData) : BaseComponentModel<CommentModel>()
