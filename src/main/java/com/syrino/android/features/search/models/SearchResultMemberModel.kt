package com.syrino.android.features.search.models

import com.syrino.android.data.json.PersonTinyData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A member found by a search, and who hears that they were picked. */
class SearchResultMemberModel(val memberData: PersonTinyData, val onItemSelected: (Any) -> Unit) : BaseComponentModel<SearchResultMemberModel>()
