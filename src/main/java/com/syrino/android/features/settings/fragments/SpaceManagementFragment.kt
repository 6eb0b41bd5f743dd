package com.syrino.android.features.settings.fragments

import androidx.core.os.bundleOf
import app.handlers.SpaceAboutConsumer
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.User
import com.syrino.android.features.profile.screens.ScreenActionConsumer
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel

/** A space's settings: its about page, its settings in the web app for hosts, and leaving it, once confirmed, for its members. */
class SpaceManagementFragment : BaseSettingsFragment<SpaceManagementFragment>() {
    /** The space as the network last loaded it. */
    val space: FlexSpace get() = Network.current().flexSpace(requireArguments().getLong(SPACE_ID))

    fun currentSpace() = space

    override fun onSetupComponents() {
        val space = space
        setTitle(space.name)
        addButton(MNString.fromStringRes(R.string.about_this_space)).model.apply { setOnClickHandler { SpaceAboutConsumer(2, space).accept(this) } }
        if (User.current().isHostOrModerator()) {
            val link = LinkModel().apply { title = resolveString(R.string.space_settings) }
            addBodyComponent(LinkComponent(link.setOnClickHandler { SpaceAboutConsumer(3, space).accept(link) }))
        }
        if (space.isMember()) {
            val leave = LegacyButtonModel().setTitle(R.string.leave_space)
            addBodyComponent(LegacyButtonComponent(leave.setOnClickHandler { ScreenActionConsumer(this, 17).accept(leave) }))
        }
    }

    /** Shows the space again as the network now has it. */
    fun refresh() {
        onSetupContainer()
        onSetupComponents()
    }

    companion object {
        private const val SPACE_ID = "space_id"

        @JvmStatic
        fun create(spaceId: Long) = SpaceManagementFragment().apply { arguments = bundleOf(SPACE_ID to spaceId) }
    }
}
