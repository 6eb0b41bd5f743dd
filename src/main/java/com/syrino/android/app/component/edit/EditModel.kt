package com.syrino.android.app.component.edit

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A text field's state: whether it takes input, and whether its events are held back; its error and the message under it. */
class EditModel : BaseComponentModel<EditModel>() {
    var isEnabled = true
    var eventsSuspended = false
    var inputText: MNString = MNString.EMPTY
    var hasError = false
    var leftMessageText: MNString? = null

    /** The property changed last, which the field shows again. */
    var changedProperty: String? = null
        private set

    fun areEventsSuspended() = eventsSuspended

    fun markPropertyChanged(property: String) = apply { changedProperty = property }.markDirty()
}
