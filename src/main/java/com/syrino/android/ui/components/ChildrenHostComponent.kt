package com.syrino.android.ui.components

import android.view.ViewGroup
import android.widget.LinearLayout
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A component that shows child components, one under another, in a container of its layout. */
abstract class ChildrenHostComponent<C : ChildrenHostComponent<C, M>, M : BaseComponentModel<M>>(model: M) :
    BaseComponent<C, M>(model) {

    private lateinit var childContainer: ViewGroup
    val children = ArrayList<BaseComponent<*, *>>()

    protected fun attachChildContainer(container: ViewGroup) {
        childContainer = container
    }

    /** Adds the child's view at the index (the end of the container by default), with the child's margins. */
    fun addChild(child: BaseComponent<*, *>, index: Int = children.size) {
        val view = child.createView(layoutInflater, childContainer)
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        childContainer.addView(view, index, child.applyMargins(LinearLayout.LayoutParams(params)))
        children.add(index, child)
    }

    /** Shows the new child in the old one's place. */
    fun replaceChild(old: BaseComponent<*, *>, new: BaseComponent<*, *>) {
        val index = children.indexOf(old)
        removeChild(old)
        addChild(new, index)
    }

    fun removeChild(child: BaseComponent<*, *>) {
        childContainer.removeView(child.rootView)
        children -= child
    }

    fun clearChildren() {
        childContainer.removeAllViews()
        children.clear()
    }

    private val layoutInflater get() = android.view.LayoutInflater.from(viewContext)
}
