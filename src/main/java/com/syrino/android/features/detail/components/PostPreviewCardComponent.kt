package com.syrino.android.features.detail.components

import android.view.View
import app.actions.ActionDispatcher
import com.syrino.android.R
import com.syrino.android.data.json.PostData
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.CustomTextView

/** A post's preview by its title; a tap opens the post. */
class PostPreviewCardComponent(model: Model) : BaseComponent<PostPreviewCardComponent, PostPreviewCardComponent.Model>(model) {
    class Model(val post: PostData) : BaseComponentModel<Model>()

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) = view.setOnClickListener { ActionDispatcher(this, 20).run() }

    override fun onPopulateView() {
        (rootView as CustomTextView).text = model.post.title
    }

    override fun onRenderLayout() {}

    companion object {
        @JvmStatic
        fun handleClick(component: PostPreviewCardComponent) = ContentController.selectPostId(component.model.post.id).go()
    }
}
