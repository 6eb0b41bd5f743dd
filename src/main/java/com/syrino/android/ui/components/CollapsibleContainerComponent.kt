/*
 * Shows a titled section whose children sit in the expanded container of its layout. Taps on the
 * header and the arrow each reach a CollapsibleContainerClickListener with their own index.
 * toggleExpansion records the new state in the model, flags an animation as pending and marks the
 * model dirty; rendering is handed to a DispatchingAction.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.TextView
import app.handlers.DispatchingAction
import app.lambdas.CollapsibleContainerClickListener
import com.syrino.android.R
import com.syrino.android.databinding.ComponentCollapsibleContainerBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding

/** A titled section of child components; tapping its header or arrow shows or hides them. */
class CollapsibleContainerComponent(model: CollapsibleContainerModel) :
    ChildrenHostComponent<CollapsibleContainerComponent, CollapsibleContainerModel>(model) {
    val b by AutoComponentViewBinding(this) { ComponentCollapsibleContainerBinding.bind(it) }

    override fun getLayoutResource(): Int = R.layout.component_collapsible_container

    override fun onInitializeLayout(view: View) {
        // The child container must be attached here, before any addChild call, because
        // ChildrenHostComponent holds it in a lateinit field.
        attachChildContainer(b.expandedContainer)
        detachRootViewClickListener()
        view.findViewById<View>(R.id.header).setOnClickListener(CollapsibleContainerClickListener(this, 0))
        view.findViewById<View>(R.id.arrow).setOnClickListener(CollapsibleContainerClickListener(this, 1))
    }

    fun toggleExpansion(expanded: Boolean) {
        model.isExpanded = expanded
        // The flag stays set until the model's signalExpansionEvent clears it.
        model.pendingExpandCollapseAnimation = true
        model.markDirty()
    }

    fun reRenderHeader() {
        rootView.findViewById<TextView>(R.id.header).text = model.title
        // ▾ marks an expanded section and ▸ a collapsed one.
        rootView.findViewById<TextView>(R.id.arrow).text = if (model.isExpanded) "▾" else "▸"
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() = DispatchingAction(this, 18).run()
}
