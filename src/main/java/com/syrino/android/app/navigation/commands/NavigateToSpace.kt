package com.syrino.android.app.navigation.commands

import com.syrino.android.app.network.CommandError

/** Opens a space at the tab of the feature type given (its first when none), at a comment of its page when given. */
class NavigateToSpace(
    val spaceId: Long,
    val referralToken: String? = null,
    val inviteToken: String? = null,
    val tab: String? = null,
    val spacePageCommentId: Long? = null,
    val eventPageCommentId: Long? = null,
    val withSpinner: Boolean = false,
    val onSuccess: () -> Unit = {},
    val onError: (CommandError) -> Unit = {},
) : NavigationCommand
