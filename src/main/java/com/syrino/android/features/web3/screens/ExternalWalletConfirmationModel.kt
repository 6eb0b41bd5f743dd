package com.syrino.android.features.web3.screens

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.RxUtil
import timber.log.Timber

/** The wallet confirmation's flow: the strategy that it goes on to. */
class ExternalWalletConfirmationModel : ViewModel() {
    /** The wallet confirmed, the onboarding flow shows its next screen. */
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()

    /** Goes on to the strategy's first screen: the member's plans, for a change of plan. */
    fun beginStrategy(strategy: ExternalOnboardingStrategy) {
        if (strategy == ExternalOnboardingStrategy.PLAN_MODIFICATION) PaymentController.launchPurchases(RxUtil.getEmptyAction())
    }

    /** Begins the member's access with the wallet that onboarding picked: their plans open for the change, then onBegun hears the wallet. */
    fun beginAccess(fragment: Fragment, action: MNAction, onBegun: MNConsumer<Any?>) {
        Timber.d("Beginning access from %s", fragment.javaClass.simpleName)
        beginStrategy(ExternalOnboardingStrategy.PLAN_MODIFICATION)
        onBegun.accept(ExternalOnboarding.userCredentials.selectedWallet)
    }
}
