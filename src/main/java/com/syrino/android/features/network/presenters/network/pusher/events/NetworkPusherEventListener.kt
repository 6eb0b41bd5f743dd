/*
 * Keeps the indicators last fetched for one network id. sync replaces the whole list with a fresh
 * server result, and scope is a MainScope, so it runs on the main dispatcher.
 */
package com.syrino.android.features.network.presenters.network.pusher.events

import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.indicators.api.Indicators
import kotlinx.coroutines.MainScope

class NetworkPusherEventListener(val networkId: Long) {
    val scope = MainScope()
    var indicators: List<Indicators> = emptyList()

    suspend fun sync() {
        indicators = NetworkPresenter.getIndicators(networkId)
    }
}
