package com.syrino.android.app.component.fancyspinner

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A spinner that turns into a check mark; onTransitionEnd hears the model once it has turned. */
class FancySpinnerModel : BaseComponentModel<FancySpinnerModel>() {
    private var state = FancySpinnerState.SPINNING
    var onTransitionEnd: MNConsumer<Any?>? = null

    fun getState(): FancySpinnerState = state

    fun transition() {
        state = FancySpinnerState.CHECKED
        markDirty()
        onTransitionEnd?.accept(this)
    }
}
