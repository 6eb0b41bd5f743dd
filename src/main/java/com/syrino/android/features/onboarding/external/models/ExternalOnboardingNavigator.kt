package com.syrino.android.features.onboarding.external.models

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.webui.screens.WebFragment

/** Takes the user through onboarding's steps. */
class ExternalOnboardingNavigator {
    /** Starts creating a new network, on the web. */
    fun beginNetworkCreate() = FragmentNavigator.showFragment(WebFragment.create(AppConfig.apiBaseUrl + "web/networks/new"))

    /** Begins the flow; managing the account shows the account's settings. */
    fun beginStrategy(strategy: ExternalOnboardingStrategy) {
        if (strategy == ExternalOnboardingStrategy.ACCOUNT_MANAGEMENT) SettingsAccountFragment().show()
    }

    /** Signs in to the intermediate network (the sign-in stand-in knows its user) and makes it the current one. */
    fun beginNetworkSignIn() {
        AppSession.intermediateNetwork?.let { MBApplication.mainActivity.switchToNetwork(it.id) }
    }
}
