package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError
import com.syrino.android.features.members.screens.SpaceMembersFragment

/** Opens the members of a space, or the network's, at the list given. */
class NavigateToMembersDirectory(
    val spaceId: Long,
    val type: SpaceMembersFragment.MemberListType?,
    val onSuccess: () -> Unit,
    val onError: (CommandError) -> Unit,
) : NavigationCommand
