package com.syrino.android.features.profile.screens

import com.syrino.android.features.members.screens.SpaceMembersFragment

/** "See more" on a profile's badge bar: the network's members. */
object BadgeBarActionClick : () -> Unit {
    override fun invoke() = SpaceMembersFragment.create(null, null).show()
}
