package com.syrino.android.features.payments

import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.finance.SubscriptionData
import com.syrino.android.data.json.finance.BundleData

object PaymentUtils {
    /** The bundle with all that it offers, as anyone with the invitation's token may see it, signed in or not. */
    @JvmStatic
    fun fetchFullBundle(bundleId: Long, inviteToken: String, onSuccess: (BundleData) -> Unit, onError: (CommandError) -> Unit) =
        MBApplication.mainActivity.launchRequest({ NetworkPresenter.getFullBundle(bundleId, inviteToken) }, onSuccess, onError)

    /** A subscription as the settings list it: its bundle and its price. */
    @JvmStatic
    fun getSubscriptionSettingsTitle(subscription: SubscriptionData) = MNString.fromString("${subscription.bundle.name} · ${subscription.price}")
}
