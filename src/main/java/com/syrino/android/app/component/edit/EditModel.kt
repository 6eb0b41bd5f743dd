package com.syrino.android.app.component.edit

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A text field's state: whether it takes input, and whether its events are held back. */
class EditModel : BaseComponentModel<EditModel>() {
    var isEnabled = true
    var eventsSuspended = false
    var inputText: MNString = MNString.EMPTY

    fun areEventsSuspended() = eventsSuspended
}
