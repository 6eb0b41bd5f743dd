package com.syrino.android.features.payments

import com.google.gson.JsonObject
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.request
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.features.web3.models.json.Wallet
import com.syrino.android.presenters.utils.SubscriptionHandler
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

    /** Buys the bundle's plan with the wallet for the handler's screen: onSuccess gets the purchase, onError the error. */
    @JvmStatic
    fun buyBundle(handler: SubscriptionHandler, bundle: BundleData, planId: Long, wallet: Wallet, onSuccess: MNConsumer<in JsonObject>, onError: MNConsumer<in CommandError>) =
        handler.request({ NetworkPresenter.buyBundle(bundle.id, planId, wallet) }, onSuccess, onError)

    /** Opens the store's page of the user's payment methods, then runs onLaunched. */
    @JvmStatic
    fun launchBillingInfo(onLaunched: MNAction) {
        AppUtil.launchBrowser(AppConfig.getBillingInfoLink())
        onLaunched.run()
    }
}
