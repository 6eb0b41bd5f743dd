/*
 * A small dialog with one action that opens the camera. A photo taken becomes the user's new
 * background, the profile screen on top is handed it, and then the photo goes on to
 * ProfileScreenFunction.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.SmallDialog

/** Offers a new cover picture from the camera; the picture taken is the profile's new background, shown until saved. */
class CoverPhotoDialog : SmallDialog() {
    init {
        title = MNString.fromStringRes(R.string.change_cover)
        actions += ActionWithTitle(R.string.take_photo) {
            // A result holding no photo, as when the camera is left without one, ends here and
            // changes nothing.
            ExternalServiceHelper.openCameraToTakePhoto(this, MNConsumer { result ->
                val photo = (result as MNOptional<*>).value as LocalFileInfo? ?: return@MNConsumer
                User.current().newBackground = photo.uri.toString()
                (FragmentNavigator.getCurrentFragment() as? BaseProfileFragment<*>)?.setBackgroundImage(User.current().newBackground)
                // Runs only after the new background is stored and the current profile screen, if
                // there is one, has been handed it.
                ProfileScreenFunction(this, 0).invoke(photo)
            })
        }
    }
}
