package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * A switch row: its title, its state, and the texts of a toggle button that replaces the switch
 * when they are given. titleStyle 0 to 3 picks the title's look.
 */
class SwitchModel : BaseComponentModel<SwitchModel>() {
    var title: CharSequence = ""
    var isToggled = false
    var toggledOnText: CharSequence? = null
    var toggledOffText: CharSequence? = null
    var hideToggle = false
    var titleStyle = 0
    var clickableLinks = false
    var onToggleClick: (Boolean) -> Unit = {}
    var onTitleClick: () -> Unit = {}

    fun hasToggleText() = toggledOnText != null && toggledOffText != null

    fun hasClickableLinks() = clickableLinks

    fun signalToggleClick() = onToggleClick(isToggled)

    fun signalTitleClick() = onTitleClick()

    fun toggleChecked(checked: Boolean) = apply { isToggled = checked }
}
