package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A plain view as a component, so that it can take part in containers, margins and clicks. */
class ViewComponent<V : View?>(val view: V) : BaseComponent<ViewComponent<V>, ViewComponent.Model>(Model()) {
    private var horizontalAlignment = 0

    val wrappedView: V get() = view

    /** 0 keeps the view at the start of its row, 1 centres it, 2 puts it at the end. */
    fun setHorizontalAlignment(alignment: Int) = apply { horizontalAlignment = alignment }

    /** The view's visibility and click handler. */
    class Model : BaseComponentModel<Model>()

    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = view!!.apply {
        layoutParams = layoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onRenderLayout() {
        (view?.layoutParams as? android.widget.LinearLayout.LayoutParams)?.gravity = when (horizontalAlignment) {
            1 -> android.view.Gravity.CENTER_HORIZONTAL
            2 -> android.view.Gravity.END
            else -> android.view.Gravity.START
        }
    }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}
}
