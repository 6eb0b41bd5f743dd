/*
 * Draws a button in one of the ButtonStyle looks, with its fill or text coloured by the theme
 * context's link colour. onPopulateView sets the title and an optional end icon, and
 * onRenderLayout applies the style, size and enabled state. The button is enabled only while the
 * model is enabled and not busy, and it is dimmed otherwise. Click listeners hand this component
 * to an MNConsumer.
 */
package com.syrino.android.ui.components

import com.syrino.android.extensions.dpToPx
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.R
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A button in one of the legacy button styles, filled with its theme context's colour; a disabled or busy button is dimmed and ignores taps. */
class LegacyButtonComponent(model: LegacyButtonModel) : BaseComponent<LegacyButtonComponent, LegacyButtonModel>(model) {
    /**
     * FILL_NETWORK until setStyle or create chooses another style.
     */
    @JvmField
    var style = ButtonStyle.FILL_NETWORK
    private val button get() = rootView as TextView

    override fun getLayoutResource(): Int = R.layout.component_button

    fun setStyle(style: ButtonStyle) = apply { this.style = style }

    /** Hands this button to the listener when tapped; the bound keeps lambdas on the MNAction form. */
    fun <L> setOnClickListener(listener: L) where L : MNConsumer<Any>, L : java.io.Serializable =
        setOnClickListener(MNAction { listener.accept(this) })

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // A titleRes of 0 leaves the current text in place.
        if (model.titleRes != 0) button.setText(model.titleRes)
        // setCompoundDrawables draws with the drawable's own bounds, so the icon is sized here;
        // the default iconSize of 24 gives a square of 24dp in pixels.
        val icon = model.iconRes.takeIf { it != 0 }?.let { ContextCompat.getDrawable(viewContext, it) }?.apply {
            val size = button.dpToPx(model.iconSize)
            setBounds(0, 0, size, size)
        }
        // The icon goes after the title; an iconRes of 0 yields null, which clears any earlier
        // icon.
        button.setCompoundDrawables(null, null, icon, null)
    }

    override fun onRenderLayout() {
        // The text appearance is set first, so the small size's textSize assignment below
        // overrides its text size.
        button.setTextAppearance(style.textAppearance)
        // Size 1 forces 12sp text; size 0 keeps the appearance's size.
        if (model.size == 1) button.textSize = 12f
        // Only FILL_WHITE_NETWORK sets the text colour here: white fill with link-coloured text.
        // Every other style gets a link-coloured fill and keeps the appearance's text colour.
        if (style == ButtonStyle.FILL_WHITE_NETWORK) {
            button.setBackgroundColor(android.graphics.Color.WHITE)
            button.setTextColor(themeContext.linkColor.get(viewContext))
        } else {
            button.setBackgroundColor(themeContext.linkColor.get(viewContext))
        }
        button.isEnabled = model.isEnabled && !model.isBusy
        // For example, a busy but enabled button has isEnabled false and alpha 0.4.
        button.alpha = if (button.isEnabled) 1f else 0.4f
    }

    companion object {
        /**
         * Sets the title through the model, then the style, and returns the component.
         */
        @JvmStatic
        fun create(@StringRes title: Int, style: ButtonStyle) = LegacyButtonComponent(LegacyButtonModel().setTitle(title)).setStyle(style)
    }
}
