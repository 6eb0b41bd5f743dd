package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** How a row splits its width: with column width 2 the left part takes what the right part leaves. */
class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {
    var columnWidth = 1
        private set

    fun setColumnWidth(columnWidth: Int) = apply { this.columnWidth = columnWidth }
}
