package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError

/** Opens the feed of a space, or the network's feed, showing the content type given. */
class NavigateToFeed(
    val spaceId: Long,
    val referralToken: String?,
    val inviteToken: String?,
    val contentType: String?,
    val onSuccess: () -> Unit,
    val onError: (CommandError) -> Unit,
) : NavigationCommand
