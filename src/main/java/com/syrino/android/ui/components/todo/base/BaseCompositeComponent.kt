package com.syrino.android.ui.components.todo.base

import android.view.View
import android.widget.LinearLayout
import com.syrino.android.R

/**
 * A component made of other components, one under another: onSetupComponents adds them when the
 * view is made, and drawing the composite draws them all again.
 */
abstract class BaseCompositeComponent<C : BaseCompositeComponent<C, M>, M : BaseComponentModel<M>>(model: M) : BaseComponent<C, M>(model) {
    val components = ArrayList<BaseComponent<*, *>>()

    override fun getLayoutResource(): Int = R.layout.component_composite

    /** Adds the components that make up this one. */
    protected abstract fun onSetupComponents()

    override fun onInitializeLayout(view: View) = onSetupComponents()

    /** Adds the component at the index given, by default after the others. */
    fun addComponent(component: BaseComponent<*, *>, index: Int = components.size) {
        val container = rootView as LinearLayout
        val view = component.createView(android.view.LayoutInflater.from(viewContext), container)
        container.addView(view, index, component.applyMargins(LinearLayout.LayoutParams(view.layoutParams)))
        components.add(index, component)
    }

    fun removeComponent(index: Int) {
        (rootView as LinearLayout).removeViewAt(index)
        components.removeAt(index)
    }

    fun removeComponent(component: BaseComponent<*, *>) = removeComponent(components.indexOf(component))

    fun size() = components.size

    /** Draws this component, then its parts with what it gave them. */
    override fun renderAndPopulate() {
        super.renderAndPopulate()
        components.forEach { it.renderAndPopulate() }
    }
}
