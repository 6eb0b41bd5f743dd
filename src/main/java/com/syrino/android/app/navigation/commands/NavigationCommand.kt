package com.syrino.android.app.navigation.commands

import com.syrino.android.features.drawer.pages.OpenStyle

/** What the app's navigation is asked to do, sent over MBApplication.navigationBus. */
sealed interface NavigationCommand {

    /** A place that a command opens. */
    interface Destination

    data object Refresh : NavigationCommand

    data class Open(
        val destination: Destination,
        val style: OpenStyle = OpenStyle.PUSH,
    ) : NavigationCommand
}
