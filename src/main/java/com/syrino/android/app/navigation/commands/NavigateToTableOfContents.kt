package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError

/** Opens a space's course content. */
class NavigateToTableOfContents(
    val spaceId: Long,
    val referralToken: String?,
    val inviteToken: String?,
    val onSuccess: () -> Unit,
    val onError: (CommandError) -> Unit,
) : NavigationCommand
