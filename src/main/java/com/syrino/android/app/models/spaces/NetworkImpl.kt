package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.space.NetworkData

/** A network as last fetched from the server. */
class NetworkImpl {
    var data: NetworkData? = null
        private set

    companion object {
        /** Keeps the network's fetched data, then runs onDone. */
        @JvmStatic
        fun onDataFetched(impl: NetworkImpl, onDone: MNAction, data: NetworkData) {
            impl.data = data
            onDone.run()
        }
    }
}
