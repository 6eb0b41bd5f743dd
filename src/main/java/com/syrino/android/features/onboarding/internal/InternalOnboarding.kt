/*
 * Global state and navigation for joining a plan from inside the network. launchOnboarding records
 * the bundle, shows the plan's page in a coroutine and then reports back. The singleton also holds
 * payment info, request-access questions and membership status that other models fill in. The
 * navigator records the back stack depth when a strategy begins, so goForward can pop every
 * fragment pushed since then.
 */
package com.syrino.android.features.onboarding.internal

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.payments.screens.ExternalPlanAboutFragment
import com.syrino.android.ui.components.NavigationButtonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.models.ExternalRequestAccess
import com.syrino.android.features.onboarding.internal.models.InternalMembershipStatus
import com.syrino.android.features.onboarding.internal.models.constants.InternalOnboardingStrategy
import com.syrino.android.features.onboarding.internal.screens.InternalMembershipStatusFragment

/** Joining a plan from inside the network. */
object InternalOnboarding {
    /** What the onboarding under way joins. */
    lateinit var onboardingData: InternalOnboardingData

    /** Begins joining the bundle's plan from the button: the plan's page opens, then callback runs. */
    fun launchOnboarding(button: NavigationButtonComponent, scope: CoroutineScope, bundle: BundleThinData, plan: PlanData, callback: MNAction) {
        onboardingData = InternalOnboardingData(bundle)
        // The button stays busy until the page has been shown: markIdle and the callback run only
        // after showFragment returns inside the coroutine.
        button.model.markBusy()
        scope.launch {
            FragmentNavigator.showFragment(ExternalPlanAboutFragment.create(bundle, plan))
            button.model.markIdle()
            callback.run()
        }
    }

    val paymentInfo = InternalPaymentInfo()
    val requestAccess = ExternalRequestAccess()
    val membershipStatus = InternalMembershipStatus()
    val navigator = InternalOnboardingNavigator()
}

class InternalOnboardingData(val bundle: BundleThinData)

class InternalPaymentInfo {
    var bundle = BundleThinData()
    var plan = PlanData()
}

class InternalOnboardingNavigator {
    var current: InternalOnboardingStrategy? = null
    private var depth = 0

    fun beginStrategy(strategy: InternalOnboardingStrategy) {
        current = strategy
        // Depth is read before the status fragment is pushed, so that fragment sits at index
        // depth.
        depth = MBApplication.mainActivity.supportFragmentManager.backStackEntryCount
        FragmentNavigator.showFragment(InternalMembershipStatusFragment())
    }

    fun goForward() {
        current = null
        val fragments = MBApplication.mainActivity.supportFragmentManager
        // Popping the entry at index depth inclusively removes it and all above it; for example
        // depth 2 with 4 entries leaves 2. With no new entries nothing is popped.
        if (fragments.backStackEntryCount > depth) fragments.popBackStack(fragments.getBackStackEntryAt(depth).id, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }
}
