package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError

/** Opens the discovery of a space, or the network's. */
class NavigateToDiscovery(val spaceId: Long, val onSuccess: () -> Unit, val onError: (CommandError) -> Unit) : NavigationCommand
