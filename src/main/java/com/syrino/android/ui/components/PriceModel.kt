package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A price as a component shows it. */
class PriceModel(var price: String = "") : BaseComponentModel<PriceModel>()
