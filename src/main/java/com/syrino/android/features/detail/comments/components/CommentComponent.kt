package com.syrino.android.features.detail.comments.components

import com.syrino.android.ui.components.ModelTextComponent

/** Shows a comment's text. */
class CommentComponent(model: CommentModel) : ModelTextComponent<CommentComponent, CommentModel>(model) {
    override fun text() = model.comment.text
}
