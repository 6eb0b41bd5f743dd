package com.syrino.android.app.navigation

import com.syrino.android.contexts.MBApplication

/** Shows the app's screens in the main activity's fragment container. */
object FragmentNavigator {

    /** Goes back one screen, or leaves the app from its first screen. */
    @JvmStatic
    fun handleBackPressed() {
        val activity = MBApplication.mainActivity
        val fragments = activity.supportFragmentManager
        if (fragments.backStackEntryCount > 0) fragments.popBackStack() else activity.finish()
    }
}
