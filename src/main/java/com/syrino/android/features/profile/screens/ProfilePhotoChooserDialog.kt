/*
 * Builds a small dialog whose one action opens the camera and takes the photo as the user's new
 * avatar. When the current screen is the profile editor, the editor is filled again to show the
 * photo.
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

/** Offers a new profile picture from the camera; the picture taken is the user's new avatar, shown on the editor until saved. */
class ProfilePhotoChooserDialog : SmallDialog() {
    init {
        title = MNString.fromStringRes(R.string.profile_photo)
        actions += ActionWithTitle(R.string.take_photo) {
            ExternalServiceHelper.openCameraToTakePhoto(this, MNConsumer { result ->
                val photo = (result as MNOptional<*>).value as LocalFileInfo? ?: return@MNConsumer
                // Only the address of the file is kept, as a string on the current user.
                User.current().newAvatar = photo.uri.toString()
                (FragmentNavigator.getCurrentFragment() as? ProfileEditFragment)?.populateProfile(User.current())
            })
        }
    }
}
