package com.syrino.android.features.drawer.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/** A drawer entry that can be selected: a tap runs its selection handler, or its reselection handler when already selected. */
abstract class SelectableItemState(isSelected: Boolean) {
    var isSelected by mutableStateOf(isSelected)

    private var selectionHandler: () -> Unit = {}
    private var reselectionHandler: () -> Unit = {}

    fun setSelectionHandler(handler: () -> Unit) {
        selectionHandler = handler
    }

    fun setReselectionHandler(handler: () -> Unit) {
        reselectionHandler = handler
    }

    fun onClick() = if (isSelected) reselectionHandler() else selectionHandler()
}
