package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.SpinnerView

/** Stands in for a screen's content until the content comes; the screen takes it away then. */
class PlaceholderComponent(model: PlaceholderModel) : BaseComponent<PlaceholderComponent, PlaceholderModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_placeholder

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {}

    override fun onRenderLayout() {
        rootView.findViewById<SpinnerView>(R.id.spinner).setColor(model.spinnerColor)
    }

    companion object {
        @JvmStatic
        fun darkSpinnerPlaceholder() = PlaceholderComponent(PlaceholderModel(SpinnerView.Color.DARK))
    }
}
