package com.syrino.android.ui.components

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.lambdas.CollapsibleContainerClickListener
import com.syrino.android.R
import com.syrino.android.extensions.visible

/** A titled section of child components; tapping its header or arrow shows or hides them. */
class CollapsibleContainerComponent(model: CollapsibleContainerModel) :
    ChildrenHostComponent<CollapsibleContainerComponent, CollapsibleContainerModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_collapsible_container

    override fun onInitializeLayout(view: View) {
        attachChildContainer(view.findViewById<LinearLayout>(R.id.children))
        detachRootViewClickListener()
        view.findViewById<View>(R.id.header).setOnClickListener(CollapsibleContainerClickListener(this, 0))
        view.findViewById<View>(R.id.arrow).setOnClickListener(CollapsibleContainerClickListener(this, 1))
    }

    fun toggleExpansion(expanded: Boolean) {
        model.isExpanded = expanded
        model.markDirty()
    }

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.header).text = model.title
    }

    override fun onRenderLayout() {
        rootView.findViewById<View>(R.id.children).visible(model.isExpanded)
        rootView.findViewById<TextView>(R.id.arrow).text = if (model.isExpanded) "▾" else "▸"
    }
}
