package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

/** A prompt of the profile: 0 adds the about-me text, 1 lists all the member's events, 2 adds the mini bio. */
class ProfilePromptAction(val fragment: LegacyProfileFragment, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        when (kind) {
            0 -> ProfileEditFragment.create(ProfileEditFragment.EditTarget.INTRODUCTION).show()
            1 -> MemberEventsListFragment.create(fragment.person.id).show()
            else -> ProfileEditFragment.create(ProfileEditFragment.EditTarget.MINI_BIO).show()
        }
    }
}
