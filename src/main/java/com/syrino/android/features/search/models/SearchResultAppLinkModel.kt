package com.syrino.android.features.search.models

import com.syrino.android.data.json.LinkData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** An app link found by a search, and who hears that it was picked. */
class SearchResultAppLinkModel(val appLinkData: LinkData, val onItemSelected: (Any) -> Unit) : BaseComponentModel<SearchResultAppLinkModel>()
