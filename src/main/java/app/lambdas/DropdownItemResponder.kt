/*
 * Adapts a dropdown's item renderer to a three-argument callback, choosing component or text
 * rendering by the type given at construction.
 */
package app.lambdas

import android.view.ViewGroup
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.callbacks.MNTriResponder
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Renders a dropdown item either as a component (type 0) or as text (any other type). */
class DropdownItemResponder(
    @JvmField
    val dropdown: DropdownComponent,
    @JvmField
    val renderer: MNResponder<Any?>,
    @JvmField
    val type: Int
) : MNTriResponder<Any?, ViewGroup?, Boolean?> {

    /**
     * The renderer's result is cast to BaseComponent for type 0 or to String otherwise, so a
     * mismatched renderer throws ClassCastException; a null o2, or a null o3 on the text path,
     * throws at !!.
     */
    override fun accept(o: Any?, o2: ViewGroup?, o3: Boolean?): Any? {
        return when (type) {
            0 -> {
                dropdown.renderComponentItem(renderer.accept(o) as BaseComponent<*, *>, o2!!)
            }
            else -> {
                dropdown.renderDataItem(renderer.accept(o) as String, o2!!, o3!!)
            }
        }
    }
}
