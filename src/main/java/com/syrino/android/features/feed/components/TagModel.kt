/*
 * Model for a tag: the tag, its display text, and the handler that signalTagClick passes a tag to.
 */
package com.syrino.android.features.feed.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Tag
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class TagModel(val tag: Tag, val text: String, private val onTagClick: MNConsumer<Tag>) : BaseComponentModel<TagModel>() {
    fun signalTagClick(tag: Tag) = onTagClick.accept(tag)
}
