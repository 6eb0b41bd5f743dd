package app.actions2

import com.syrino.android.ui.components.todo.base.BaseComponent

/** Draws the component again (kind 3), for a pass after its views have been laid out. */
class ComponentRenderer(private val component: BaseComponent<*, *>, val kind: Int) : Runnable {
    override fun run() = component.renderAndPopulate()
}
