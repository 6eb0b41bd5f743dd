package com.syrino.android.ui.components

import androidx.annotation.StringRes
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A list that the user adds rows to and removes rows from, between the minimum and maximum sizes
 * (0 for none); onComponentAdded hears each row the user adds.
 */
class ListCreatorContainerModel : BaseComponentModel<ListCreatorContainerModel>() {
    var minSize = 0
    var maxSize = 0
    var style = ContrastStyle.DEFAULT
    @StringRes
    var newButtonResId = 0
    var onComponentAdded: (BaseComponent<*, *>) -> Unit = {}
    var onDeleteItem: (HorizontalSplitContainerComponent) -> Unit = {}
    /** What a tap on the add button says once the list is full. */
    var maxItemReachedText = MNString.fromString("")
    var onNewButtonClicked: () -> Unit = {}

    fun hasMinSize() = minSize > 0

    fun hasMaxSize() = maxSize > 0

    fun signalNewButtonClicked() = onNewButtonClicked()

    fun signalComponentAdded(component: BaseComponent<*, *>) = onComponentAdded(component)

    /** Asks for the row to be taken out of the list. */
    fun deleteItem(row: HorizontalSplitContainerComponent) = onDeleteItem(row)
}
