/*
 * Shows a post's title. A tap runs an ActionDispatcher with this component, and handleClick opens
 * the post by its id through ContentController.
 */
package com.syrino.android.features.detail.components

import android.view.View
import app.actions.ActionDispatcher
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.components.ModelTextComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A post's preview by its title; a tap opens the post. */
class PostPreviewCardComponent(model: Model) : ModelTextComponent<PostPreviewCardComponent, PostPreviewCardComponent.Model>(model) {
    class Model(val post: PostData) : BaseComponentModel<Model>()

    override fun onInitializeLayout(view: View) = view.setOnClickListener { ActionDispatcher(this, 20).run() }

    override fun text() = model.post.title

    companion object {
        /**
         * Java can call it as a static method on the class.
         */
        @JvmStatic
        fun handleClick(component: PostPreviewCardComponent) = ContentController.selectPostId(component.model.post.id).go()
    }
}
