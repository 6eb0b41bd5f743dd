package app.lambdas

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Action whose behavior is selected by [kind]: 3 runs the click handler of [target], a component,
 * as a tap on its view does.
 */
class ComponentAction(private val target: Any, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            3 -> (target as BaseComponent<*, *>).invokeClickListener(true)
        }
    }
}
