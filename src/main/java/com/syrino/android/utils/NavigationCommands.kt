/*
 * Sends a navigation command on the app-wide bus within the application scope.
 */
package com.syrino.android.utils

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.contexts.MBApplication

fun sendNavigationCommand(command: NavigationCommand) =
    MBApplication.navigationBus.send(command, MBApplication.scope)
