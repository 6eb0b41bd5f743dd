package com.syrino.android.features.payments.components

import com.syrino.android.data.json.finance.TaxData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A purchase's price with its tax, once calculated; busy while it is. */
class PriceBreakdownModel : BaseComponentModel<PriceBreakdownModel>() {
    var taxData: TaxData? = null
}
