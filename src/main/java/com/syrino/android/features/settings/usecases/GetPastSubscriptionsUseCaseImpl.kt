/*
 * Loads past subscriptions by delegating to PlansPurchasesServiceImpl and returning its
 * SimpleResult unchanged.
 */
package com.syrino.android.features.settings.usecases

import com.syrino.android.features.settings.services.PlansPurchasesServiceImpl

/** Loads the user's ended subscriptions. */
class GetPastSubscriptionsUseCaseImpl(private val service: PlansPurchasesServiceImpl) {
    suspend operator fun invoke() = service.getPastSubscriptions()
}
