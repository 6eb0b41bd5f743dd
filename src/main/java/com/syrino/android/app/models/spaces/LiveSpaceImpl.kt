package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.live.data.LiveSpaceData

/** A live space as last fetched from the server. */
class LiveSpaceImpl {
    var data: LiveSpaceData? = null
        private set

    companion object {
        /** Keeps the live space's fetched data, then runs onDone. */
        @JvmStatic
        fun onDataFetched(impl: LiveSpaceImpl, onDone: MNAction, data: LiveSpaceData) {
            impl.data = data
            onDone.run()
        }
    }
}
