/*
 * Starts SPINNING. transition sets CHECKED, marks dirty so the spinner redraws, then hands the
 * model to onTransitionEnd if one is set.
 */
package com.syrino.android.app.component.fancyspinner

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponentModel

class FancySpinnerModel : BaseComponentModel<FancySpinnerModel>() {
    private var state = FancySpinnerState.SPINNING
    var onTransitionEnd: MNConsumer<Any?>? = null

    fun getState(): FancySpinnerState = state

    fun transition() {
        state = FancySpinnerState.CHECKED
        markDirty()
        // A second transition calls the listener again.
        onTransitionEnd?.accept(this)
    }
}
