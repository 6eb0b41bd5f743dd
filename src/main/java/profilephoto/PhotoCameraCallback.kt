/*
 * Applies a picked photo: the current user's new avatar and the avatar model both take it, the
 * model redraws, and the add/delete button text is refreshed.
 */
package profilephoto

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import java.io.Serializable

class PhotoCameraCallback(val model: ExternalProfilePhotoFragmentModel, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(photo: Any?) {
        // The cast needs a String, so a null or non-String photo throws here before any state
        // changes.
        User.current().newAvatar = photo as String
        model.avatarModel.avatarUrl = photo
        model.avatarModel.markDirty()
        model.updateAddDeleteProfilePhotoButtonText(model.addDeleteProfilePhotoButton, false)
    }
}
