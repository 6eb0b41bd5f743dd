package com.syrino.android.features.feed.shared

import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A feed's list, with the component shown in its place while it is empty. */
class FeedModel : RecyclerModel() {
    fun setEmptyStateComponent(component: BaseComponent<*, *>) = apply { emptyStateComponent = component }
}
