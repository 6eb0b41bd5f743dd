/*
 * Holds one collection's drawer data: fixed id, order and visibility fields, plus a spaces list,
 * an activity indicator and an expanded flag that are Compose state, so changing them redraws the
 * drawer. Selection comes from SelectableItemState and always starts unselected.
 */
package com.syrino.android.features.drawer.components.collections

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.drawer.components.SelectableItemState
import com.syrino.android.features.midetec.api.ActivityIndicatorState

class FlexSpaceCollectionState(
    val id: Long,
    val position: Int,
    val name: MNString,
    val canBeReordered: Boolean,
    mideTec: List<FlexSpaceItemState>,
    val overFlowFlexSpaceState: FlexSpaceCollectionOverflowItem?,
    activityIndicatorState: ActivityIndicatorState?,
    val isVisible: Boolean,
) : SelectableItemState(false) {
    /**
     * The spaces are copied into a snapshot state list, so later edits to the list passed in are
     * not seen, while edits to this one redraw its readers.
     */
    val mideTec: MutableList<FlexSpaceItemState> = mideTec.toMutableStateList()
    var activityIndicatorState by mutableStateOf(activityIndicatorState)
    var isExpanded by mutableStateOf(false)

    /**
     * Defaults to a no-op, so onExpansionClick before setExpansionHandler does nothing.
     */
    private var expansionHandler: () -> Unit = {}

    fun setExpansionHandler(handler: () -> Unit) {
        expansionHandler = handler
    }

    fun onExpansionClick() = expansionHandler()
}
