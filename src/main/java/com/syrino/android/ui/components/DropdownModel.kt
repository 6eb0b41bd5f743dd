package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A dropdown's entries and the chosen one. The renderer turns an entry into its label, or into a
 * component when rendersComponents is set; onEntrySelected hears each choice.
 */
class DropdownModel(val entries: List<Any?>) : BaseComponentModel<DropdownModel>() {
    var selectedIndex = -1
    var hint: CharSequence = ""
    var renderer: MNResponder<Any?> = MNResponder { it.toString() }
    var rendersComponents = false
    var onEntrySelected: (Any?) -> Unit = {}

    val selectedItem: Any? get() = entries.getOrNull(selectedIndex)
}
