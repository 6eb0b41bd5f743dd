package com.syrino.android.features.detail.components

import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card that leads to a post, by its title; it is disabled while busy. */
class PostNavigationCardComponent(model: Model) : ModelTextComponent<PostNavigationCardComponent, PostNavigationCardComponent.Model>(model) {
    class Model(val card: PostCard) : BaseComponentModel<Model>()

    override fun text() = model.card.post.title

    override fun onEnableChanged(isEnabled: Boolean) {
        rootView.isEnabled = isEnabled
    }

    fun markBusy() = setEnabled(false)

    fun markIdle() = setEnabled(true)
}
