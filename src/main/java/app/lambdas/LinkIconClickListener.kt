/*
 * Forwards a click on a link component's icon to the model's left or right icon consumer, passing
 * the model itself.
 */
package app.lambdas

import android.view.View
import com.syrino.android.ui.components.LinkComponent

/**
 * Routes a left-icon click through `model.getLeftIconClickListener().accept(model)`
 * and a right-icon click through `model.getRightIconClickListener().accept(model)`.
 */
class LinkIconClickListener(
    private val component: LinkComponent,
    private val iconKind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val model = component.getModel()
        // KIND_LEFT selects the left consumer. Any other iconKind, not only 1, selects the right
        // one. A null consumer makes the click a no-op.
        when (iconKind) {
            KIND_LEFT -> {
                val consumer = model.getLeftIconClickListener()
                if (consumer != null) consumer.accept(model)
            }
            else -> {
                val consumer = model.getRightIconClickListener()
                if (consumer != null) consumer.accept(model)
            }
        }
    }

    companion object {
        const val KIND_LEFT: Int = 0
    }
}
