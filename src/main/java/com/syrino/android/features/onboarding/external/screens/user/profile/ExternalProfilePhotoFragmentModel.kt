/*
 * Holds the profile photo step's avatar, seeded from the current user's avatar URL, and its
 * add-or-delete button. The button's text depends on whether the avatar is the default one, and
 * resetAvatar clears the URL. The camera launch asks the main activity for an image capture and
 * hands any returned data string to the caller.
 */
package com.syrino.android.features.onboarding.external.screens.user.profile

import android.content.Intent
import android.provider.MediaStore
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.models.BaseExternalOnboardingComponentFragmentModel

class ExternalProfilePhotoFragmentModel : BaseExternalOnboardingComponentFragmentModel() {
    /**
     * Read once, when the model is made, from the current user.
     */
    val avatarModel = StackedAvatarModel(User.current().avatarUrl, false)
    val addDeleteProfilePhotoButton = ButtonModel()

    fun updateAddDeleteProfilePhotoButtonText(button: ButtonModel, isDefaultAvatar: Boolean) =
        button.setButtonText(MNString.fromStringRes(if (isDefaultAvatar) R.string.add_profile_photo else R.string.delete_profile_photo)).markDirty()

    fun launchProfilePhotoCamera(frontCamera: Boolean, onPhoto: MNConsumer<Any?>) {
        // The camera-facing extra is 1 for the front camera and 0 for the back.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra("android.intent.extras.CAMERA_FACING", if (frontCamera) 1 else 0)
        // Nothing is passed on when the result has no data or no data string.
        MBApplication.mainActivity.startForResult(intent) { _, data -> data?.dataString?.let(onPhoto::accept) }
    }

    companion object {
        @JvmStatic
        fun resetAvatar(avatarModel: StackedAvatarModel) {
            // The URL is cleared before the model is marked dirty, so the change is flagged with
            // the URL already null.
            avatarModel.avatarUrl = null
            avatarModel.markDirty()
        }
    }
}
