package com.syrino.android.features.content.shared

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space of a bundle's product list. */
class ProductListItemModel(val space: OwnableSpace) : BaseComponentModel<ProductListItemModel>()
