package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError

/** Opens a collection of spaces. */
class NavigateToFlexSpaceCollection(val collectionId: Long, val onSuccess: () -> Unit = {}, val onError: (CommandError) -> Unit = {}) : NavigationCommand
