/*
 * Opens the profile-photo camera through the external profile screen's model, handing it a
 * PhotoCameraCallback built on that same model with case 0.
 */
package avatar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import profilephoto.PhotoCameraCallback
import java.io.Serializable

class DebouncedPhotoAction(val model: ExternalProfilePhotoFragmentModel, val avatar: StackedAvatarModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() = model.launchProfilePhotoCamera(true, PhotoCameraCallback(model, 0))
}
