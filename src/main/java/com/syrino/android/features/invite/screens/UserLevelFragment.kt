/*
 * An invite screen whose space id falls back to the current network's id.
 */
package com.syrino.android.features.invite.screens

import com.syrino.android.app.models.spaces.api.Network

class UserLevelFragment : InviteFragment() {
    val spaceId: Long get() = getArgumentSafe(SPACE_ID, Network.current().id)
}
