package com.syrino.android.legacy

import android.os.Bundle
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.profile.screens.ScreenActionConsumer
import com.syrino.android.ui.fragments.MBFragment

/** Hands the fragment the payload of each local broadcast of that name, logging it first. */
class BroadcastObserver(val parentFragment: MBFragment, val broadcast: String, val broadcastConsumer: MNConsumer<Bundle>) {
    init {
        @Suppress("UNCHECKED_CAST")
        BroadcastUtil.registerLocalReceiver(parentFragment, broadcast, ScreenActionConsumer(this, 23) as MNConsumer<Bundle>)
    }
}
