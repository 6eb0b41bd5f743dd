package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A titled section whose content can be shown or hidden. */
class CollapsibleContainerModel : BaseComponentModel<CollapsibleContainerModel>() {
    var title: CharSequence = ""
    var isExpanded = true
}
