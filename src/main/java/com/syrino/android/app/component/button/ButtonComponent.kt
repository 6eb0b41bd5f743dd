/*
 * onPopulateView sets the text, enabled state, start icon and icon gap from the model.
 * onRenderLayout then applies width, alignment, text appearance and fill from the style.
 */
package com.syrino.android.app.component.button

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A button with its model's text in its model's style; a tap runs the model's click handler. */
open class ButtonComponent(model: ButtonModel) : BaseComponent<ButtonComponent, ButtonModel>(model) {
    private val button get() = rootView as TextView

    override fun getLayoutResource(): Int = R.layout.component_button

    override fun onInitializeLayout(view: View) {}

    /**
     * Base click handling runs first, then the handler gets this component; with no handler
     * nothing more happens.
     */
    override fun onClick() {
        super.onClick()
        model.onClickHandler?.accept(this)
    }

    override fun onPopulateView() {
        button.text = model.buttonText.get(viewContext)
        // Busy wins over enabled: a busy button is drawn disabled, which is how markBusy blocks
        // repeat taps.
        button.isEnabled = model.isEnabled && !model.isBusy
        button.setCompoundDrawablesWithIntrinsicBounds(model.iconResId, 0, 0, 0)
        // Only a FillButtonStyle with a padding set gives a gap; every other case gets 0.
        button.compoundDrawablePadding = (model.componentStyle as? FillButtonStyle)?.iconTextPadding?.get(this) ?: 0
    }

    override fun onRenderLayout() {
        if (model.isWrapContentWidth) (button.layoutParams as? android.widget.LinearLayout.LayoutParams)?.apply {
            width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = model.horizontalAnchor?.gravity ?: gravity
        }
        // Without a style, the layout's own text look and background stay.
        val style = model.componentStyle ?: return
        button.setTextAppearance(style.textAppearance)
        style.fillColor?.let(button::paintBackground) ?: button.setBackgroundResource(0)
    }
}
