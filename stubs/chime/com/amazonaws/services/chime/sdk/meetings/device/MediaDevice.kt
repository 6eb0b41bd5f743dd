// Stand-in for the Amazon Chime SDK's media devices: the device's cameras, as its camera service lists them.
package com.amazonaws.services.chime.sdk.meetings.device

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager

enum class MediaDeviceType { VIDEO_FRONT_CAMERA, VIDEO_BACK_CAMERA, OTHER }

data class MediaDevice(val label: String, val type: MediaDeviceType, val id: String? = null) {
    companion object {
        /** The cameras that the camera service knows, front or back by their lens. */
        fun listVideoDevices(cameraManager: CameraManager): List<MediaDevice> = cameraManager.cameraIdList.map { id ->
            when (cameraManager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING)) {
                CameraCharacteristics.LENS_FACING_FRONT -> MediaDevice("$id (front)", MediaDeviceType.VIDEO_FRONT_CAMERA, id)
                CameraCharacteristics.LENS_FACING_BACK -> MediaDevice("$id (back)", MediaDeviceType.VIDEO_BACK_CAMERA, id)
                else -> MediaDevice(id, MediaDeviceType.OTHER, id)
            }
        }
    }
}
