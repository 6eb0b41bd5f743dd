package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError

/** Opens the events of a space, or the network's, at the list given (upcoming, yours, past or nearby). */
class NavigateToEvents(val spaceId: Long, val listType: String, val onSuccess: () -> Unit, val onError: (CommandError) -> Unit) : NavigationCommand
