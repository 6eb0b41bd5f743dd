package com.syrino.android.features.web3.screens

import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import androidx.lifecycle.ViewModel
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.payments.PaymentController
import com.syrino.android.presenters.utils.RxUtil

/** The wallet confirmation's flow: the strategy that it goes on to. */
class ExternalWalletConfirmationModel : ViewModel() {
    /** The wallet confirmed, the onboarding flow shows its next screen. */
    fun goForward() = ExternalOnboarding.navigator.currentStrategy.goForward()

    /** Goes on to the strategy's first screen: the member's plans, for a change of plan. */
    fun beginStrategy(strategy: ExternalOnboardingStrategy) {
        if (strategy == ExternalOnboardingStrategy.PLAN_MODIFICATION) PaymentController.launchPurchases(RxUtil.getEmptyAction())
    }
}
