/*
 * Fetches past subscriptions through the use case, built on a new service instance for each call,
 * and passes either the error or the converted rows to the matching consumer. On success, the
 * fragment's canLoadMore flag is set before onSuccess runs, so the flag is already current when
 * the consumer reacts.
 */
package app.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.result.SimpleResult
import com.syrino.android.features.payments.data.SettingsPurchase
import com.syrino.android.features.settings.fragments.SettingsPurchasesListFragment
import com.syrino.android.features.settings.services.PlansPurchasesServiceImpl
import com.syrino.android.features.settings.usecases.GetPastSubscriptionsUseCaseImpl

class PastSubscriptionsLoadJob(val onError: MNConsumer<CommandError>, val fragment: SettingsPurchasesListFragment, val onSuccess: MNConsumer<List<SettingsPurchase>>) {
    suspend fun load() {
        when (val result = GetPastSubscriptionsUseCaseImpl(PlansPurchasesServiceImpl()).invoke()) {
            is SimpleResult.Failure -> onError.accept(result.error)
            is SimpleResult.Success -> {
                // More pages are allowed only while the result reports items after this page; a
                // totalCountAfter of 0 turns paging off.
                fragment.canLoadMore = result.data.totalCountAfter > 0

                onSuccess.accept(result.data.items.map { SettingsPurchase(it) })
            }
        }
    }
}
