package com.syrino.android.features.detail.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A card with an action, busy while the action runs. */
class ActionCardModel : BaseComponentModel<ActionCardModel>() {

    fun markBusy() = apply { isBusy = true }.markDirty()

    fun markIdle() = apply { isBusy = false }.markDirty()
}
