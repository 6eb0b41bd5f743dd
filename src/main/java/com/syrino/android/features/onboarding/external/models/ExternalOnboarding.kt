package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.onboarding.external.data.ExternalNetworkRegistration
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy

/** Onboarding outside a network's session: whether it runs, what the user brought, and its steps. */
object ExternalOnboarding {
    @get:JvmName("getIsActive")
    var isActive: Boolean = false
    @JvmField val userCredentials = ExternalUserCredentials()

    @JvmStatic
    fun getUserCredentials() = userCredentials
    val navigator = ExternalOnboardingNavigator()
    val networkRegistration = ExternalNetworkRegistration()

    @JvmStatic
    fun isActive(): Boolean = isActive

    /** Begins the flow with its alert worded by the template (given the network's name) and its button by the other. */
    @JvmStatic
    fun BEGIN_WITH_TEMPLATES(strategy: ExternalOnboardingStrategy, @StringRes template: Int, @StringRes button: Int) =
        navigator.beginStrategy(strategy, ExternalOnboardingScreen.NONE, template, button)

    @JvmStatic
    fun createNetwork(onSuccess: MNConsumer<Any?>, onError: MNConsumer<in CommandError>) =
        MBApplication.mainActivity.launchRequest({ NetworkPresenter.createNetwork(networkRegistration.name) }, onSuccess::accept, onError::accept)
}
