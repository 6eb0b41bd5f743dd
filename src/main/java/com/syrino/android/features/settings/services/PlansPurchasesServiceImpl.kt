/*
 * Fetches the current network's past subscriptions from the server and wraps the outcome in a
 * SimpleResult.
 */
package com.syrino.android.features.settings.services

import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.result.SimpleResult

/** The current network's plans and purchases on the server. */
class PlansPurchasesServiceImpl {
    /**
     * Only CommandError becomes a Failure; any other exception propagates to the caller. The
     * network id and the "past" filter are read on each call.
     */
    suspend fun getPastSubscriptions(): SimpleResult<ListData<SubscriptionData>> = try {
        SimpleResult.Success(NetworkPresenter.getSubscriptions(Network.current().id, "past"))
    } catch (e: CommandError) {
        SimpleResult.Failure(e)
    }
}
