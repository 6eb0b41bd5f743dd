package com.syrino.android.features.network.presenters.network.pusher.events

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.indicators.api.Indicators
import kotlinx.coroutines.MainScope

/** Listens to a network's realtime events; after missing some it syncs the network's unread counts from the server. */
class NetworkPusherEventListener(val networkId: Long) {
    val scope = MainScope()
    var indicators: List<Indicators> = emptyList()
        private set

    suspend fun sync() {
        indicators = NetworkPresenter.getIndicators(networkId)
    }
}
