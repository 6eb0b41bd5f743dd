package com.syrino.android.ui.components.containers

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * How a row splits its width: with column width 2 the left part takes what the right part leaves;
 * a width above 2 is the left part's width in dp.
 */
class HorizontalSplitContainerModel : BaseComponentModel<HorizontalSplitContainerModel>() {
    @JvmField
    var columnWidth = 1

    fun setColumnWidth(columnWidth: Int) = apply { this.columnWidth = columnWidth }
}
