package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError

/** Goes back to the network's feed, then starts a live broadcast when asked. */
class PopToGlobalFeed(val createBroadcast: Boolean, val onSuccess: () -> Unit, val onError: (CommandError) -> Unit) : NavigationCommand
