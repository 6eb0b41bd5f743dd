package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment

/** Opens the user's purchases, and the store's pages about them. */
object PaymentController {
    /** Shows the user's plans and purchases, then runs onLaunched. */
    @JvmStatic
    fun launchPurchases(onLaunched: MNAction) {
        FragmentNavigator.showFragment(SettingsPurchasesFragment())
        onLaunched.run()
    }

    /** Opens the store's page of the user's payment methods, then runs onLaunched. */
    @JvmStatic
    fun launchBillingInfo(onLaunched: MNAction) {
        AppUtil.launchBrowser(AppConfig.getBillingInfoLink())
        onLaunched.run()
    }
}
