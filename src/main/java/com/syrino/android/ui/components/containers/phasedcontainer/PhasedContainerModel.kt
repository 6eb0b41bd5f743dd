package com.syrino.android.ui.components.containers.phasedcontainer

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Which phase of a screen shows (such as its initial state, its suggestions or its results), and whether it is done loading. */
class PhasedContainerModel : BaseComponentModel<PhasedContainerModel>() {
    var phase = 0
        private set
    var isIdle = false
        private set

    fun switchToPhase(phase: Int) = apply { this.phase = phase }.markDirty()

    fun markIdle() = apply { isIdle = true }.markDirty()
}
