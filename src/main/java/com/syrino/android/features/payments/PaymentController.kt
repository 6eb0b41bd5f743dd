package com.syrino.android.features.payments

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.features.settings.fragments.SettingsPurchasesFragment

/** Opens the user's purchases, and the store's pages about them. */
object PaymentController {
    /** Shows the user's plans and purchases, then runs onLaunched. */
    @JvmStatic
    fun launchPurchases(onLaunched: MNAction) {
        FragmentNavigator.showFragment(SettingsPurchasesFragment())
        onLaunched.run()
    }

    /** Shows the bundle's plan and what it includes, then runs onLaunched. */
    @JvmStatic
    fun launchPlanInfo(bundleId: Long, onLaunched: MNAction) =
        NetworkPresenter.getBundle(MBApplication.mainActivity, Network.current().id, bundleId, "", {
            FragmentNavigator.showPurchase(it)
            onLaunched.run()
        }, DialogUtil::showError)

    /** Opens the store's page of the user's payment methods, then runs onLaunched. */
    @JvmStatic
    fun launchBillingInfo(onLaunched: MNAction) {
        AppUtil.launchBrowser(AppConfig.getBillingInfoLink())
        onLaunched.run()
    }
}
