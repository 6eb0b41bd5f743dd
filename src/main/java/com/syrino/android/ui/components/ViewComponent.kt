package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A plain view as a component, so that it can take part in containers, margins and clicks. */
class ViewComponent<V : View>(val view: V) : BaseComponent<ViewComponent<V>, ViewComponent.Model>(Model()) {

    /** The view's visibility and click handler. */
    class Model : BaseComponentModel<Model>()

    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = view.apply {
        layoutParams = layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
