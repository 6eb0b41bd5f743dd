/*
 * Tapping Go live sends the open command for GoLiveLink and then closes the drawer through the
 * view model.
 */
package com.syrino.android.features.drawer.pages

import com.syrino.android.app.navigation.commands.NavigationCommand
import com.syrino.android.utils.sendNavigationCommand

class GoLiveNetworkClickListener(private val viewModel: NavigationDrawerViewModel) : () -> Unit {
    override fun invoke() {
        sendNavigationCommand(NavigationCommand.Open(GoLiveLink))
        viewModel.closeTheDrawer()
    }
}
