package com.syrino.android.app.managers

import com.syrino.android.features.onboarding.external.models.constants.ExternalOnboardingStrategy
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.app.network.launchRequest
import com.syrino.android.app.network.NetworkPresenter
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import kotlinx.coroutines.launch
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.screens.ErrorFragment
import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/** The app as a whole. */
object App {

    /** Ends what the app was doing on the error screen, which offers to relaunch it. */
    @JvmStatic
    fun beginTerminalFailure() = FragmentNavigator.showFragment(
        ErrorFragment.create(MBApplication.getContext().getString(R.string.something_went_wrong), ErrorFragment.ResolutionAction.RELAUNCH))

    /** Starts the app again from the fragment's screen through the relaunch action. */
    @JvmStatic
    fun reboot(fragment: Fragment, relaunch: MNAction) {
        Timber.d("Rebooting from %s", fragment.javaClass.simpleName)
        relaunch.run()
    }

    /** Shows the current network's main screen: the screens over it close and its drawer opens. */
    @JvmStatic
    fun launchAppCore(animate: Boolean) {
        MBApplication.mainActivity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        MBApplication.mainActivity.openDrawer(animate)
    }

    /** Ends the user's session in the current network, on the server too, and begins onboarding anew with the network search; onSignedOut runs then. */
    @JvmStatic
    @JvmOverloads
    fun signOut(host: LifecycleOwner, onError: MNConsumer<in CommandError>, onSignedOut: MNAction = MNAction {}) = host.launchRequest({ NetworkPresenter.signOut() }, {
        AppSession.removeSession(AppSession.currentNetwork.id)
        MBApplication.mainActivity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        ExternalOnboarding.navigator.beginStrategy(ExternalOnboardingStrategy.LAUNCH_MULTI_TENANT)
        onSignedOut.run()
    }, onError::accept)

    /** Makes the network the current one (signing in unless a session exists) and shows its main screen; onResult hears whether it did. */
    @JvmStatic
    fun switchToNetwork(host: LifecycleOwner, networkId: Long, onResult: MNConsumer<in Boolean>) = host.lifecycleScope.launch {
        val switched = try {
            AppSession.load(networkId)
            true
        } catch (e: CommandError) {
            Timber.e(e, "Could not switch to network %d", networkId)
            false
        }
        if (switched) launchAppCore(false)
        onResult.accept(switched)
    }
}
