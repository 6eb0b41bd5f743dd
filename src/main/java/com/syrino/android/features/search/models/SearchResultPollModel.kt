package com.syrino.android.features.search.models

import com.syrino.android.data.json.PostData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A poll found by a search, under its type's badge, and who hears that it was picked. */
class SearchResultPollModel(val tagTypeData: TagTypeData, val pollData: PostData, val onItemSelected: (Any) -> Unit) :
    BaseComponentModel<SearchResultPollModel>()
