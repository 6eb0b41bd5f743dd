package com.syrino.android.app.managers

import androidx.fragment.app.Fragment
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
}
