package avatar

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.onboarding.external.screens.user.profile.ExternalProfilePhotoFragmentModel
import profilephoto.PhotoCameraCallback
import java.io.Serializable

/** A tap on the profile photo step's avatar: takes a new photo with the front camera, for the avatar shown. */
class DebouncedPhotoAction(val model: ExternalProfilePhotoFragmentModel, val avatar: StackedAvatarModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() = model.launchProfilePhotoCamera(true, PhotoCameraCallback(model, 0))
}
