/*
 * Reuses ModelTextComponent with the price layout, supplying model.price as the root view's text.
 */
package com.syrino.android.ui.components

import com.syrino.android.R

/** Shows its model's price. */
class PriceComponent(model: PriceModel) : ModelTextComponent<PriceComponent, PriceModel>(model, R.layout.component_price) {
    override fun text() = model.price
}
