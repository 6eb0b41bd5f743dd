/*
 * Handles a tap on the profile's follow button. It marks the button busy, then follows or
 * unfollows the shown member according to the user's local follow list. On success it reloads the
 * whole profile, and failures go to ProfileErrorHandler(0).
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyButtonComponent
import java.io.Serializable

/** The follow button beside the counts: follows the member, or unfollows them, then shows the profile anew. */
class FollowCountsClickAction(val fragment: LegacyProfileFragment) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(button: Any?) {
        (button as LegacyButtonComponent).model.markBusy()
        val id = fragment.person.id
        val onDone = MNAction { fragment.reload() }
        // A member the user already follows is unfollowed; any other member is followed.
        if (User.current().hasFollowedMember(id)) NetworkPresenter.unFollowUser(fragment, id, onDone, ProfileErrorHandler(0))
        else NetworkPresenter.followUser(fragment, id, onDone, ProfileErrorHandler(0))
    }
}
