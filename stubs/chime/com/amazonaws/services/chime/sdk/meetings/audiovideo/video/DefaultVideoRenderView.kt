// Stand-in for the Amazon Chime SDK's video view: it shows the frames it is given (each a solid
// colour here), mirrored when asked.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video

import android.content.Context
import android.view.View
import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger

class DefaultVideoRenderView(context: Context) : View(context) {
    var logger: ConsoleLogger? = null
    var mirror = false
        set(value) {
            field = value
            scaleX = if (value) -1f else 1f
        }

    /** The colour of the last frame shown, none before the first. */
    var frameColor: Int? = null
        private set

    fun init(eglCoreFactory: DefaultEglCoreFactory) {}

    fun onVideoFrameReceived(color: Int) {
        frameColor = color
        setBackgroundColor(color)
    }

    fun release() {
        frameColor = null
    }
}
