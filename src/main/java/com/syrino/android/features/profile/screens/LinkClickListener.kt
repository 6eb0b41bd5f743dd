package com.syrino.android.features.profile.screens

import app.actions2.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import java.io.Serializable

/**
 * A task of the profile editor, given the action that ends it: kind 0 shows the user's stored
 * cover (the profile is filled without one when there is none), 1 reloads the user.
 */
class LinkClickListener(val kind: Int, val fragment: ProfileEditFragment) : MNConsumer<MNAction>, Serializable {
    override fun acceptThrows(done: MNAction) {
        val user = User.current()
        if (kind == 0) {
            val cover = user.data.backgroundUrl
            if (cover == null) ActionDispatcher(fragment, user, 11).run() else {
                fragment.setBackgroundImage(cover)
                fragment.populateProfile(user)
            }
            done.run()
        } else {
            user.refresh(fragment, { done.run() }, { done.run() })
        }
    }
}
