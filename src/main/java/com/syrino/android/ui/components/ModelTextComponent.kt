package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.LayoutRes
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.CustomTextView

/** A component that shows one text of its model, the one that text() gives, in its layout's root text view. */
abstract class ModelTextComponent<C : ModelTextComponent<C, M>, M : BaseComponentModel<M>>(model: M, @LayoutRes private val layout: Int = R.layout.component_text) :
    BaseComponent<C, M>(model) {
    protected abstract fun text(): CharSequence?

    override fun getLayoutResource(): Int = layout

    override fun onInitializeLayout(view: View) {}

    public override fun onPopulateView() {
        (rootView as CustomTextView).text = text()
    }

    override fun onRenderLayout() {}
}
