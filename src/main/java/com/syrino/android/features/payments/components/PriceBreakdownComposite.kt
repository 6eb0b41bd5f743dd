/*
 * Holds one text child; onPopulateView picks the valid or invalid tax id text from the model's tax
 * data, then renders that child again.
 */
package com.syrino.android.features.payments.components

import com.syrino.android.R
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent

/** A purchase's price breakdown: whether the tax id was accepted, once the tax is known. */
class PriceBreakdownComposite(model: PriceBreakdownModel) : BaseCompositeComponent<PriceBreakdownComposite, PriceBreakdownModel>(model) {
    private val tax = TextComponent(TextModel())

    override fun onSetupComponents() = addComponent(tax)

    override fun onPopulateView() {
        // With no tax data yet, the text keeps its earlier value but is still rendered again
        // below.
        model.taxData?.let { tax.model.setText(if (it.isTaxIdValid) R.string.tax_id_valid else R.string.tax_id_invalid) }
        tax.renderAndPopulate()
    }

    /**
     * Left empty, since the child text renders itself.
     */
    override fun onRenderLayout() {}
}
