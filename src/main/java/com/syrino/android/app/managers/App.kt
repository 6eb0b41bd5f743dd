package com.syrino.android.app.managers

import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import timber.log.Timber

/** The app as a whole. */
object App {

    /** Starts the app again from the fragment's screen through the relaunch action. */
    @JvmStatic
    fun reboot(fragment: Fragment, relaunch: MNAction) {
        Timber.d("Rebooting from %s", fragment.javaClass.simpleName)
        relaunch.run()
    }
}
