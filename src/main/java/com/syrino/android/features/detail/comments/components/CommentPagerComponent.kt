package com.syrino.android.features.detail.comments.components

import com.syrino.android.R
import com.syrino.android.ui.components.ModelTextComponent

/** The row that loads more comments: it says so while they load. */
class CommentPagerComponent(model: CommentPagerModel) : ModelTextComponent<CommentPagerComponent, CommentPagerModel>(model) {
    override fun text(): String = viewContext.getString(if (model.isBusy) R.string.loading else R.string.load_more_comments)
}
