// Stand-in for the Amazon Chime SDK's capture surfaces: there is no GPU to capture into here.
package com.amazonaws.services.chime.sdk.meetings.audiovideo.video.capture

import com.amazonaws.services.chime.sdk.meetings.audiovideo.video.gl.DefaultEglCoreFactory
import com.amazonaws.services.chime.sdk.meetings.utils.logger.ConsoleLogger

class DefaultSurfaceTextureCaptureSourceFactory(val logger: ConsoleLogger, val eglCoreFactory: DefaultEglCoreFactory)
