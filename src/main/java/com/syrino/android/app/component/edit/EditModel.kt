/*
 * Holds a text field's enabled flag, input text, error flag, left message and events-suspended
 * flag. markPropertyChanged records the changed property's name before marking dirty.
 */
package com.syrino.android.app.component.edit

import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class EditModel : BaseComponentModel<EditModel>() {
    var isEnabled = true
    var eventsSuspended = false
    var inputText: MNString = MNString.EMPTY
    var hasError = false
    var leftMessageText: MNString? = null

    var changedProperty: String? = null

    fun areEventsSuspended() = eventsSuspended

    fun markPropertyChanged(property: String) = apply { changedProperty = property }.markDirty()
}
