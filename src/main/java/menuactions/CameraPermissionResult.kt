/*
 * Turns the Boolean answer to a camera permission request into the next step. A denied answer
 * shows the camera permission-denied dialog. A granted answer opens the camera through
 * ExternalServiceHelper with the stored dialog and resultHandler. All three fields are fixed when
 * the instance is built, and the instance is then passed on as the consumer of the answer.
 */
package menuactions

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.presenters.utils.ExternalServiceHelper
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import timber.log.Timber

// Handles the result of a camera permission request; `kind` 1 records a video, others take a photo.
class CameraPermissionResult(
    val dialog: SmallDialog,
    val resultHandler: MNConsumer<Any?>,
    val kind: Int
) : MNConsumer<Any>, Serializable {

    override fun acceptThrows(value: Any) {
        when (kind) {
            0 -> {
                // value must be a Boolean; any other type makes this cast throw ClassCastException
                // before any dialog opens.
                val granted = value as Boolean
                if (!granted) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to take picture")
                    ExternalServiceHelper.openCameraToTakePhoto(dialog, resultHandler)
                }
            }
            1 -> {
                // Only kind 1 reaches video recording; kind 0 and every other value, such as 2 or
                // -1, go to photo capture.
                val granted = value as Boolean
                if (!granted) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to record a video")
                    ExternalServiceHelper.openCameraToRecordVideo(dialog, resultHandler)
                }
            }
            else -> {
                val granted = value as Boolean
                if (!granted) {
                    DialogHelper.showPermissionDeniedDialog(DevicePermissionHandler.Permission.CAMERA)
                } else {
                    Timber.d("Launching camera to take a picture")
                    ExternalServiceHelper.openCameraToTakePhoto(dialog, resultHandler)
                }
            }
        }
    }
}
