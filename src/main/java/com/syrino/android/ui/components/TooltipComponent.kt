/*
 * Draws a tooltip bubble whose arrow and box are tinted with the model's box color. The text is
 * shifted so its center sits at model.xPosition. adjustTooltipToXPosition stores that position
 * from a given x, pulling it left if the bubble would pass the parent's right edge. The new margin
 * only takes effect on the next render.
 */
package com.syrino.android.ui.components

import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.paintColor
import com.syrino.android.extensions.setMargins
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.utils.ViewHelper
import kotlin.math.ceil

@StabilityInferred(parameters = 0)
class TooltipComponent(model: TooltipModel) : BaseComponent<TooltipComponent, TooltipModel>(model) {
    override fun onInitializeLayout(view: View) {}

    val binding by AutoComponentViewBinding(this) { ComponentTooltipBinding.bind(rootView) }

    override fun onPopulateView() = with(binding) {
        if (model.hasTipText()) {
            tipText.text = model.tipText
        }
    }

    override fun onRenderLayout() = with(binding) {
        tipText.setTextColor(model.textColor)
        // The background must be a LayerDrawable with tip_arrow and tip_box layers, or the cast
        // and paint calls fail.
        val tipDrawable = tipText.background as LayerDrawable
        val tipColor = model.boxColor.get(this@TooltipComponent)
        tipDrawable.findDrawableByLayerId(R.id.tip_arrow)
            .paintColor(tipColor)
        tipDrawable.findDrawableByLayerId(R.id.tip_box)
            .paintColor(tipColor)

        // The parent's left position plus its left padding is subtracted, so the margin is
        // relative to the parent's content. For example, xPosition 300, width 100 and offset 20
        // give a margin of 300 - 50 - 20 = 230. With no ViewGroup parent the offset is 0.
        val horizontalOffset = (root.parent as? ViewGroup)?.let {
            ViewHelper.getLeftWithMargin(it) + it.paddingLeft
        } ?: 0
        tipText.setMargins(
            model.xPosition - tipText.measuredWidth / 2 - horizontalOffset
        )
    }

    /**
     * Does nothing before layout init or while detached, leaving model.xPosition unchanged.
     */
    fun adjustTooltipToXPosition(xPosition: Int) {
        if (isLayoutInitialized && binding.root.parent.isNotNull) {
            val parentGroup = binding.root.parent as ViewGroup
            val rightEdge = ViewHelper.getRightWithMargin(parentGroup) - parentGroup.paddingRight

            // Ensure the tooltip doesn't overflow the parent
            val rightmostEdge = xPosition + ceil((binding.tipText.measuredWidth / 2.0)).toInt()
            // Only right overflow is corrected. For example, xPosition 500 and width 101 give a
            // half width of 51 and a right edge of 551; against a limit of 540, the position
            // becomes 489.
            if (rightmostEdge > rightEdge) {
                model.xPosition = xPosition - (rightmostEdge - rightEdge)
            } else {
                model.xPosition = xPosition
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.component_tooltip
    }
}
