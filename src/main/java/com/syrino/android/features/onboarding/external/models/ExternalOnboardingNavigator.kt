package com.syrino.android.features.onboarding.external.models

import androidx.annotation.StringRes
import androidx.fragment.app.FragmentManager
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.App
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.contexts.MBApplication
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingScreen
import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.screens.ExternalAlertFragment
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkListPromptFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signin.ExternalSignInFragment
import com.syrino.android.features.onboarding.external.screens.authentication.signup.ExternalSignUpFragment
import com.syrino.android.features.onboarding.external.screens.searchnetwork.ExternalNetworkSearchFragment
import com.syrino.android.features.settings.fragments.SettingsAccountFragment
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.utils.DialogUtil

/** Takes the user through onboarding's flows: each flow begun shows its screens in turn, and the end of the last enters the network. */
class ExternalOnboardingNavigator {
    private val strategies = ArrayList<Flow>()

    /** The flow begun last. */
    val currentStrategy: Flow get() = strategies.last()

    /** Starts creating a new network, on the web. */
    fun beginNetworkCreate() = FragmentNavigator.showFragment(WebFragment.create(AppConfig.apiBaseUrl + "web/networks/new"))

    /** Begins the flow at the screen given, else at its first; the templates word its alert and its button. */
    fun beginStrategy(strategy: ExternalOnboardingStrategy, screen: ExternalOnboardingScreen = ExternalOnboardingScreen.NONE, @StringRes vararg templates: Int) {
        if (strategy.screens.isEmpty()) return
        ExternalOnboarding.isActive = true
        strategies += Flow(strategy, templates, MBApplication.mainActivity.supportFragmentManager.backStackEntryCount)
        currentStrategy.show(strategy.screens.indexOf(screen).coerceAtLeast(0))
    }

    /** Ends the flow begun last, whose screens close. */
    fun popCurrentStrategy() {
        val flow = strategies.removeAt(strategies.lastIndex)
        ExternalOnboarding.isActive = strategies.isNotEmpty()
        val fragments = MBApplication.mainActivity.supportFragmentManager
        if (fragments.backStackEntryCount > flow.depth) fragments.popBackStack(fragments.getBackStackEntryAt(flow.depth).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /** Signs in to the intermediate network (the sign-in stand-in knows its user) and makes it the current one. */
    fun beginNetworkSignIn() {
        AppSession.intermediateNetwork?.let { MBApplication.mainActivity.switchToNetwork(it.id) }
    }

    /** A flow begun over the screens that were [depth] deep. */
    inner class Flow(val strategy: ExternalOnboardingStrategy, private val templates: IntArray, val depth: Int) {
        private var index = 0

        fun show(index: Int) {
            this.index = index
            FragmentNavigator.showFragment(when (strategy.screens[index]) {
                ExternalOnboardingScreen.NETWORK_SEARCH -> ExternalNetworkSearchFragment()
                ExternalOnboardingScreen.SIGN_IN -> ExternalSignInFragment()
                ExternalOnboardingScreen.SIGN_UP -> ExternalSignUpFragment()
                ExternalOnboardingScreen.REQUEST_NETWORKS -> ExternalNetworkListPromptFragment()
                ExternalOnboardingScreen.COMPLETION_ALERT -> ExternalAlertFragment.create(templates[0], templates[1])
                ExternalOnboardingScreen.MEMBERSHIP_STATUS -> ExternalAlertFragment.create(R.string.membership_status_template, R.string.continue_text)
                ExternalOnboardingScreen.FORGOT_PASSWORD ->
                    WebFragment.create(AppConfig.apiBaseUrl + "web/password/new?email=" + android.net.Uri.encode(ExternalOnboarding.userCredentials.email.orEmpty()))
                else -> SettingsAccountFragment()
            })
        }

        fun goBack() {
            if (index == 0) return popCurrentStrategy()
            index--
            MBApplication.mainActivity.supportFragmentManager.popBackStack()
        }

        /** Shows the flow's next screen; after its last, onboarding ends in the intermediate network, or the current one. */
        fun goForward() {
            if (index + 1 < strategy.screens.size) return show(index + 1)
            strategies.clear()
            ExternalOnboarding.isActive = false
            val network = AppSession.intermediateNetwork ?: return App.launchAppCore(true)
            AppSession.setIntermediateNetwork(null)
            App.switchToNetwork(MBApplication.mainActivity, network.id, MNConsumer { if (!it) DialogUtil.showError(R.string.something_went_wrong) })
        }
    }
}
