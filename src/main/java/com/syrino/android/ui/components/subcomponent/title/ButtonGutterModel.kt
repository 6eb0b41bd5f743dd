package com.syrino.android.ui.components.subcomponent.title

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar gutter that holds a button. */
class ButtonGutterModel : BaseComponentModel<ButtonGutterModel>() {
    fun markIdle() = apply { isBusy = false }.markDirty()
}
