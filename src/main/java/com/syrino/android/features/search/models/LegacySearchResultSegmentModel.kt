package com.syrino.android.features.search.models

import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A segment found by a search, and who hears that it was picked. */
class LegacySearchResultSegmentModel(val segmentData: SegmentData, val onItemSelected: (Any) -> Unit) : BaseComponentModel<LegacySearchResultSegmentModel>()
