package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.Person
import com.syrino.android.ui.components.LegacyButtonComponent

/** The member on the profile was unfollowed ([kind] 0) or followed (1): the button says so and is free again. */
class FollowCallback(val person: Person, val button: LegacyButtonComponent, val fragment: LegacyProfileFragment, val kind: Int) : MNAction {
    override fun runThrows() {
        button.model.setTitle(if (kind == 1) R.string.unfollow else R.string.follow).markIdle()
        button.renderAndPopulate()
    }
}
