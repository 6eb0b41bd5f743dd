package app.lambdas

import com.syrino.android.R
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.LegacyEditComponent

/**
 * Binds the left and right icons, the floating badge and the remaining-input
 * counter of a `LegacyEditComponent`, selected by `kind`.
 */
class EditComponentIconBinder(
    private val component: LegacyEditComponent,
    private val kind: Int
) : Function1<Any, Unit> {

    override fun invoke(p1: Any): Unit {
        when (kind) {
            0 -> component.getLeftIcon().setImageResource(component.getModel().getLeftIconResId())
            1 -> component.getRightIcon().setImageResource(component.getModel().getRightIconResId())
            2 -> component.getBadgeFloat().setBadgeModel(component.getModel().getBadge())
            else -> {
                // Remaining characters are the limit minus the current text length. With a limit
                // of 200 and 185 typed, the counter shows 15.
                val remaining = component.getModel().getInputLimit() - component.getInputEditText().length()
                component.getInputLimit().setText(remaining.toString())
                // The warning color applies only while some input remains and at most a tenth of
                // the limit is left. 15/200 = 0.075 qualifies; at 0 left the normal color returns.
                val atLimit = remaining > 0 &&
                    (remaining.toFloat() / component.getModel().getInputLimit()) <= INPUT_LIMIT_WARNING_RATIO
                component.getInputLimit().setTextColorRes(
                    if (atLimit) R.color.color_17
                    else ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
            }
        }
    }

    companion object {
        // Share of the limit left at which the counter switches to the warning color.
        private const val INPUT_LIMIT_WARNING_RATIO: Float = 0.1F
    }
}
