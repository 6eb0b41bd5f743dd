/*
 * A recycler model whose empty-state component can be set in a call chain.
 */
package com.syrino.android.features.feed.shared

import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent

class FeedModel : RecyclerModel() {
    /**
     * Returns this model, so further calls can follow.
     */
    fun setEmptyStateComponent(component: BaseComponent<*, *>) = apply { emptyStateComponent = component }
}
