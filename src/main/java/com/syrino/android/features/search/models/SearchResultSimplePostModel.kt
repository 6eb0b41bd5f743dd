package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A post found by a search, under its type's badge, and who hears that it was picked. */
class SearchResultSimplePostModel(val tagTypeData: TagTypeData, val postData: PostData, val onItemSelected: (Any) -> Unit) :
    BaseComponentModel<SearchResultSimplePostModel>()
