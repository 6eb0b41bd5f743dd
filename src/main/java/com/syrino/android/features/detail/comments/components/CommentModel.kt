/*
 * Holds a comment and an optional handler for its action bar taps. The handler is set only through
 * the chaining setter, which returns the model.
 */
package com.syrino.android.features.detail.comments.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class CommentModel(val comment: Comment) : BaseComponentModel<CommentModel>() {
    var onActionBarClickHandler: MNConsumer<Comment>? = null
        private set

    fun setOnActionBarClickHandler(handler: MNConsumer<Comment>) = apply { onActionBarClickHandler = handler }
}
