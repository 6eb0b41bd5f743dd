package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.ui.components.NavigationButtonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Joining a plan from inside the network. */
object InternalOnboarding {
    /** What the onboarding under way joins. */
    lateinit var onboardingData: InternalOnboardingData

    /** Begins joining the bundle's plan from the button: the plan's page opens, then callback runs. */
    fun launchOnboarding(button: NavigationButtonComponent, scope: CoroutineScope, bundle: BundleThinData, plan: PlanData, callback: MNAction) {
        onboardingData = InternalOnboardingData(bundle)
        button.model.markBusy()
        scope.launch {
            FragmentNavigator.showFragment(ExternalPlanAboutFragment.create(bundle, plan))
            button.model.markIdle()
            callback.run()
        }
    }
}

class InternalOnboardingData(val bundle: BundleThinData)
