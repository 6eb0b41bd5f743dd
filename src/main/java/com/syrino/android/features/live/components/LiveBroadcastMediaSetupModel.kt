/*
 * Holds the camera state for the set-up view. The set… functions tell the handlers, while writing
 * a property directly does not.
 */
package com.syrino.android.features.live.components

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The cameras to broadcast from, the one chosen, and whether its picture is mirrored; handlers hear of changes. */
class LiveBroadcastMediaSetupModel : BaseComponentModel<LiveBroadcastMediaSetupModel>() {
    var availableCameras: List<MediaDevice> = emptyList()
    /**
     * The JVM setter is renamed so it does not clash with the setSelectedCamera function, which
     * has the same signature.
     */
    @set:JvmName("assignSelectedCamera")
    var selectedCamera: MediaDevice? = null
    @set:JvmName("assignCameraMirrored")
    var isCameraMirrored = false
    /**
     * Both handlers do nothing until they are replaced.
     */
    var onCameraSelectedHandler: (MediaDevice) -> Unit = {}
    var onCameraMirrorChangedHandler: (Boolean) -> Unit = {}

    fun setSelectedCamera(camera: MediaDevice?) {
        selectedCamera = camera
        // A null camera clears the choice without calling the handler.
        camera?.let(onCameraSelectedHandler)
    }

    fun setCameraMirrored(mirrored: Boolean) {
        isCameraMirrored = mirrored
        onCameraMirrorChangedHandler(mirrored)
    }
}
