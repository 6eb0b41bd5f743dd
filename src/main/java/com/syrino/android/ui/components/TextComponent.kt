package com.syrino.android.ui.components

import com.syrino.android.data.constants.TextStyle
import com.syrino.android.contexts.MBApplication
import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNAction
import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A block of HTML text whose links take the theme's link colour. */
class TextComponent(model: TextModel) : BaseComponent<TextComponent, TextModel>(model) {
    companion object {
        /** The text of the string resource, in the style given. */
        @JvmStatic
        fun create(@StringRes text: Int, style: TextStyle) =
            TextComponent(TextModel().setTextAsHtml(MBApplication.getContext().getString(text)).setStyle(style))

        /** The same, its links running onLinkClicked; horizontal alignment 1 centres it. */
        @JvmStatic
        fun create(@StringRes text: Int, style: TextStyle, onLinkClicked: MNAction?, horizontalAlignment: Int) = create(text, style).apply {
            onLinkClicked?.let(::setOnLinkClickedListener)
            this.horizontalAlignment = horizontalAlignment
        }
    }

    private val text get() = rootView as CustomTextView

    override fun getLayoutResource(): Int = R.layout.component_text

    private var onLinkClicked: MNAction? = null
    private var horizontalAlignment = 0

    /** Runs the listener when the text or a link in it is tapped. */
    fun setOnLinkClickedListener(listener: MNAction) = apply {
        onLinkClicked = listener
        setOnClickListener(listener)
    }

    override fun onInitializeLayout(view: View) = text.setOnLinkClickedListener { _, _ -> onLinkClicked?.run() }

    /** Shows the string resource, filled in with the arguments. */
    fun setText(@StringRes text: Int, args: Array<String>) = apply {
        model.setTextAsHtml(viewContext.getString(text, *args))
        renderAndPopulate()
    }

    override fun onPopulateView() = text.setTextAsHtml(model.html)

    override fun onRenderLayout() {
        text.setTextAppearance(model.style.appearance)
        text.setThemeLinkColor(themeContext.linkColor.get(this))
        text.alpha = if (model.isBusy) 0.5f else 1f
        if (horizontalAlignment == 1) text.gravity = android.view.Gravity.CENTER_HORIZONTAL
    }
}
