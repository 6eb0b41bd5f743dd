package com.syrino.android.features.detail.comments.components

import android.view.View
import com.syrino.android.ui.components.ModelTextComponent

/** A comment's text; a tap hands it to the action bar handler. */
class CommentComponent(model: CommentModel) : ModelTextComponent<CommentComponent, CommentModel>(model) {
    override fun text() = model.comment.text

    override fun onInitializeLayout(view: View) = view.setOnClickListener { model.onActionBarClickHandler?.accept(model.comment) }
}
