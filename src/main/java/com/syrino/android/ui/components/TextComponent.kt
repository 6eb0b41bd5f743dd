package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A block of HTML text whose links take the theme's link colour. */
class TextComponent(model: TextModel) : BaseComponent<TextComponent, TextModel>(model) {
    private val text get() = rootView as CustomTextView

    override fun getLayoutResource(): Int = R.layout.component_text

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = text.setTextAsHtml(model.html)

    override fun onRenderLayout() {
        text.setTextAppearance(model.style.appearance)
        text.setThemeLinkColor(themeContext.linkColor.get(this))
    }
}
