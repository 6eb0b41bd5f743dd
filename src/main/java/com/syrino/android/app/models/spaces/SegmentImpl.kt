package com.syrino.android.app.models.spaces

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.json.space.SegmentData

/** A segment as last fetched from the server. */
class SegmentImpl {
    var data: SegmentData? = null
        private set

    companion object {
        /** Keeps the segment's fetched data, then runs onDone. */
        @JvmStatic
        fun onDataFetched(impl: SegmentImpl, onDone: MNAction, data: SegmentData) {
            impl.data = data
            onDone.run()
        }
    }
}
