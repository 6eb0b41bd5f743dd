/*
 * A settings-style screen with one button that shares an invite link through the helper. The link
 * is for the current network and for the space in the arguments, or for the network's id when no
 * space was given.
 */
package com.syrino.android.features.invite.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.utils.DialogUtil

/** Invites others to the space given, or to the network, with a link in the user's name. */
open class InviteFragment : BaseSettingsFragment<InviteFragment>() {
    /**
     * Subclasses override this to change the title; setup reads it once.
     */
    open val screenTitle: String get() = getString(R.string.invite)

    override fun onSetupComponents() {
        setTitle(screenTitle)
        // Success is ignored by the empty lambda; an error shows in a dialog.
        addButton(MNString.fromStringRes(R.string.share_invite_link), action = {
            ExternalServiceHelper.invite(Network.current().id, getArgumentSafe(SPACE_ID, Network.current().id), {}, DialogUtil::showError)
        })
    }

    companion object {
        /**
         * Public, so subclasses and their factories store the space id under this same key.
         */
        const val SPACE_ID = "space_id"

        @JvmStatic
        fun createForSpace(spaceId: Long) = InviteFragment().apply { arguments = bundleOf(SPACE_ID to spaceId) }
    }
}
