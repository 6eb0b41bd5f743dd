package com.syrino.android.features.live.views.fragments

import com.syrino.android.R
import com.syrino.android.features.chat.data.Conversation
import com.syrino.android.ui.fragments.component.FullComponentFragment

class LiveBroadcastFragment : FullComponentFragment() {
    var conversation: Conversation? = null

    override fun onSetupComponents() {
        setTitle(R.string.live)
    }
}
