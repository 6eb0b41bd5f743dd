package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** A step of the profile editor once it has scrolled to a part: kind 0 opens the segment editor, 1 the location picker. */
class ProfileEditTask(val kind: Int, val fragment: ProfileEditFragment) : MNAction, Serializable {
    override fun runThrows() {
        if (kind == 0) ProfileEditFragment.launchSegmentEditor() else FragmentNavigator.showFragment(SearchLocationFragment.create(false))
    }
}
