package com.syrino.android.features.search.models

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An event found by a search, its kind's badge, and who hears that it was picked. */
class SearchResultEventModel(val tagTypeData: TagTypeData, val event: SearchResultEventData, val onItemSelected: (Any) -> Unit) :
    BaseComponentModel<SearchResultEventModel>()
