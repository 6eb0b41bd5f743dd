package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/**
 * Check boxes that work together: in selection mode 0 one is checked, the last tapped; in mode 1
 * any number. The toggle handler hears of each box that changes.
 */
class CheckboxGroup(val allCheckboxes: List<BaseComponent<CheckBoxComponent, CheckBoxModel>>) {
    private var selectionMode = 0
    private var toggleHandler: MNConsumer<BaseComponent<CheckBoxComponent, CheckBoxModel>>? = null

    init {
        allCheckboxes.forEach { box -> box.model.setOnCheckChangedListener { onToggled(box) } }
    }

    fun setSelectionMode(mode: Int) = apply { selectionMode = mode }

    fun setToggleHandler(handler: MNConsumer<BaseComponent<CheckBoxComponent, CheckBoxModel>>) = apply { toggleHandler = handler }

    /** Toggles the box at the index, as a tap on it does. */
    fun toggleIndex(index: Int) = apply { allCheckboxes[index].model.check(!allCheckboxes[index].model.isChecked) }

    /** Unchecks every box. */
    fun clearSelection() = allCheckboxes.filter { it.model.isChecked }.forEach { it.model.check(false) }

    private fun onToggled(box: BaseComponent<CheckBoxComponent, CheckBoxModel>) {
        if (selectionMode == 0) {
            box.model.toggleChecked(true)
            allCheckboxes.filter { it !== box }.forEach { it.model.toggleChecked(false) }
            allCheckboxes.forEach { it.model.markDirty() }
        }
        toggleHandler?.accept(box)
    }
}
