package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import java.io.Serializable

/**
 * A tap on part of a member's profile; kind names the part: 2 the avatar, 3 a space's badge, 4 the
 * edit button, 5 the activity's badge, 6 the segment, 7 the location, 8 the followers, 9 whom they follow.
 * The user's own avatar, segment and location open their editors.
 */
class ProfileClickAction(val fragment: LegacyProfileFragment, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        val person = fragment.person
        when (kind) {
            2 -> if (person.isCurrentUser) ProfileEditFragment.launchAvatarEditor()
            3 -> FragmentNavigator.showSpace(Network.current().flexSpace((value as BadgeModel).tag as Long))
            4 -> ProfileEditFragment.create().show()
            5 -> MemberEventsListFragment.create(person.id).show()
            6 -> if (person.isCurrentUser) ProfileEditFragment.launchSegmentEditor()
            7 -> if (person.isCurrentUser) SearchLocationFragment.create(true).show()
            else -> {
                val members = if (kind == 8) person.user?.followers else person.user?.following
                SmallDialogBuilder().withTitle(if (kind == 8) R.string.followers else R.string.following).apply {
                    members.orEmpty().forEach { addAction(ActionWithTitle(MNString.fromString("${it.firstName} ${it.lastName}"), { ProfileFragment.createForUser(it.id).show() })) }
                }.show()
            }
        }
    }
}
