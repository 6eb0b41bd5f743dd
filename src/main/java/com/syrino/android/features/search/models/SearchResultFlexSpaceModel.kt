package com.syrino.android.features.search.models

import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A space found by a search, under its type's badge, and who hears that it was picked. */
class SearchResultFlexSpaceModel(val tagTypeData: TagTypeData, val flexSpace: OwnableSpace, val onItemSelected: (Any) -> Unit) :
    BaseComponentModel<SearchResultFlexSpaceModel>()
