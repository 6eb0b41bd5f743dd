package com.syrino.android.ui.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView

/** Shows its model's price. */
class PriceComponent(model: PriceModel) : BaseComponent<PriceComponent, PriceModel>(model) {
    override fun getLayoutResource(): Int = R.layout.component_price

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        (rootView as CustomTextView).text = model.price
    }

    override fun onRenderLayout() {}
}
