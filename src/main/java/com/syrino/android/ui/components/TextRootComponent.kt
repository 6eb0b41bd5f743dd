/*
 * Base for components whose layout root is a CustomTextView showing a TextModel's html.
 * onPopulateView casts rootView, so the layout passed in must have that view as its root. It sets
 * the model's html as the view's text.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.LayoutRes
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** A component that shows its model's text in its layout's root text view. */
abstract class TextRootComponent<C : TextRootComponent<C>>(model: TextModel, @LayoutRes private val layout: Int = R.layout.component_text) :
    BaseComponent<C, TextModel>(model) {
    override fun getLayoutResource(): Int = layout

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() = (rootView as CustomTextView).setTextAsHtml(model.html)

    override fun onRenderLayout() {}
}
