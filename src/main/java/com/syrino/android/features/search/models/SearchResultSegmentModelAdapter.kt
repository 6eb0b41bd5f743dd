package com.syrino.android.features.search.models

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of the Compose segment result, whose content reads the current network itself. */
class SearchResultSegmentModelAdapter : BaseComponentModel<SearchResultSegmentModelAdapter>()
