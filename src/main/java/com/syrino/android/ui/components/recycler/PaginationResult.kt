package com.syrino.android.ui.components.recycler

/** What a page load changed in a ComponentAdapter: how many items came, at which end, or whether all were replaced. */
data class PaginationResult(val numInsertedItems: Int, val refreshed: Boolean, val direction: ComponentAdapter.PaginationDirection)
