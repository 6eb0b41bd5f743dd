package com.syrino.android.features.content.shared

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The entry after a product list's first spaces that shows them all. */
class ProductListItemSeeMoreModel : BaseComponentModel<ProductListItemSeeMoreModel>()
