package com.syrino.android.extensions

import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType

/** The front camera, else the first camera, if there is any. */
fun List<MediaDevice>.frontOrAny(): MediaDevice? = firstOrNull { it.type == MediaDeviceType.VIDEO_FRONT_CAMERA } ?: firstOrNull()
