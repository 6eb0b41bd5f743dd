/*
 * A component model that is busy from construction until markIdle is called.
 */
package com.syrino.android.features.live.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** Busy until the meeting is ready. */
class LiveBroadcastLoadingModel : BaseComponentModel<LiveBroadcastLoadingModel>() {
    init {
        isBusy = true
    }

    /**
     * Clears busy and marks the model dirty, so its view is redrawn.
     */
    fun markIdle() = apply { isBusy = false }.markDirty()
}
