package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A titled section whose content can be shown or hidden; a change of either waits to be animated. */
class CollapsibleContainerModel : BaseComponentModel<CollapsibleContainerModel>() {
    var title: CharSequence = ""
    var contentSummary: CharSequence = ""
    var isExpanded = true
    var pendingExpandCollapseAnimation = false

    /** Marks the pending expansion or collapse as animated. */
    fun signalExpansionEvent() {
        pendingExpandCollapseAnimation = false
    }
}
