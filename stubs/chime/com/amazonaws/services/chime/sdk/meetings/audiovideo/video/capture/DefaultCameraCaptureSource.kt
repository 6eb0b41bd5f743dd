// Stand-in for the Amazon Chime SDK's camera source: no camera can be had here, so while started it
// sends its sinks a solid frame, one colour for each kind of camera.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import android.content.Context
import android.graphics.Color
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.DefaultVideoRenderView
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import com.amazonaws.services.chime.sdk.meetings.device.MediaDeviceType
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger

class DefaultCameraCaptureSource(
    val context: Context,
    val logger: ConsoleLogger,
    val surfaceTextureCaptureSourceFactory: DefaultSurfaceTextureCaptureSourceFactory,
) {
    private val sinks = LinkedHashSet<DefaultVideoRenderView>()
    var isStarted = false
        private set

    var device: MediaDevice? = null
        set(value) {
            field = value
            sendFrame()
        }

    fun addVideoSink(sink: DefaultVideoRenderView) {
        sinks += sink
        sendFrame()
    }

    fun removeVideoSink(sink: DefaultVideoRenderView) {
        sinks -= sink
    }

    fun start() {
        isStarted = true
        sendFrame()
    }

    fun stop() {
        isStarted = false
    }

    private fun sendFrame() {
        if (!isStarted) return
        val color = when (device?.type) {
            MediaDeviceType.VIDEO_FRONT_CAMERA -> Color.rgb(46, 125, 50)
            MediaDeviceType.VIDEO_BACK_CAMERA -> Color.rgb(43, 108, 192)
            else -> Color.DKGRAY
        }
        sinks.forEach { it.onVideoFrameReceived(color) }
    }
}
