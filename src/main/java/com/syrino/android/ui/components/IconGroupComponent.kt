package com.syrino.android.ui.components

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import app.handlers2.IndexClickHandler
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A row of icons; a tap on one hands the group, its position in a list (if it has one) and the
 * icon's index to iconClickListener, while the row is enabled.
 */
class IconGroupComponent(model: Model, val iconClickListener: IconClickListener?) : BaseComponent<IconGroupComponent, IconGroupComponent.Model>(model) {
    class Model(val iconResIds: List<Int>, val position: Int? = null) : BaseComponentModel<Model>()

    fun interface IconClickListener {
        fun accept(component: IconGroupComponent, position: Int?, index: Int)
    }

    val container: LinearLayout get() = rootView as LinearLayout

    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context)

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        container.removeAllViews()
        model.iconResIds.forEachIndexed { index, resId ->
            container.addView(ImageView(viewContext).apply {
                setImageResource(resId)
                setOnClickListener(IndexClickHandler(this@IconGroupComponent, model.position, index, 2))
            })
        }
    }

    override fun onEnableChanged(isEnabled: Boolean) {
        container.isEnabled = isEnabled
    }

    override fun onRenderLayout() {}
}
