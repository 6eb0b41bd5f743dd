/*
 * Shows a BulletTextModel as either a bullet character or a quote bar beside its HTML text. The
 * text appearance comes from the component's style number, and links take the theme's link colour.
 */
package com.syrino.android.ui.components

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A bulleted or quoted block of HTML text. Style 3 is the quote's look; other styles are plain text. */
class BulletTextComponent(model: BulletTextModel) : BaseComponent<BulletTextComponent, BulletTextModel>(model) {
    /**
     * This is set through setStyle, and only the value 3 changes the look.
     */
    private var style = 0

    override fun getLayoutResource(): Int = R.layout.component_bullet_text

    fun setStyle(style: Int) = apply { this.style = style }

    override fun onInitializeLayout(view: View) {}

    /**
     * A quote hides the bullet and shows the bar, and other items do the reverse; for example,
     * depth 2 shows ◦.
     */
    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.bullet).apply {
            visible(!model.isQuote)
            text = model.bullet
        }
        rootView.findViewById<View>(R.id.quote_bar).visible(model.isQuote)
        rootView.findViewById<CustomTextView>(R.id.bullet_text).setTextAsHtml(model.html)
    }

    override fun onRenderLayout() {
        rootView.findViewById<CustomTextView>(R.id.bullet_text).apply {
            // Any style other than 3, including the default 0, gets the plain text appearance.
            setTextAppearance(if (style == 3) R.style.Html_Quote else R.style.Html_Text)
            // The link colour is resolved against this component.
            setThemeLinkColor(themeContext.linkColor.get(this@BulletTextComponent))
        }
    }
}
