package com.syrino.android.features.members.screens

import androidx.core.os.bundleOf
import com.syrino.android.R
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.MemberRoleData
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import menuactions.ErrorHandler

/** The members of a space, or of the network without one, with their roles; a tap opens a member's profile. */
class SpaceMembersFragment : BaseSettingsFragment<SpaceMembersFragment>() {
    /** Which members a list shows: all, or its hosts and moderators. */
    enum class MemberListType(val value: String) { ALL("all"), HOSTS("hosts"), EXPLORE("explore"), NEAR_YOU("nearby"), NEWEST("newest"), TOP("top") }

    override fun onSetupComponents() {
        setTitle(R.string.members)
        val spaceId = requireArguments().getLong(SPACE_ID).takeIf { it > 0 }
        val type = getArgumentSafe(TYPE, MemberListType.ALL)
        request({ NetworkPresenter.getMembers(spaceId, type.value) }, { members ->
            members.items.forEach { addMember(it) }
        }, ErrorHandler(3))
    }

    companion object {
        private const val SPACE_ID = "space_id"
        private const val TYPE = "member_list_type"

        /** Adds the member's row, with their name and role; a tap opens their profile. */
        fun BaseSettingsFragment<*>.addMember(member: MemberRoleData) =
            addButton(MNString.fromStringRes(R.string.member_with_role_template, "${member.firstName} ${member.lastName}", resolveString(member.roleTitle)),
                action = { FragmentNavigator.showFragment(ProfileFragment.createForUser(member.id)) })

        /** The space's members, or the network's without one; all of them unless the type says. */
        @JvmStatic
        fun create(space: OwnableSpace?, type: MemberListType?) =
            SpaceMembersFragment().apply { arguments = bundleOf(SPACE_ID to (space?.id ?: 0L), TYPE to type) }
    }
}
