// Stand-in for the Chime SDK's media client adapter of a video source (its media library is not served
// here): it takes the EGL context that its frames are shared in (b, a minified lambda). Compiled with the app.
package com.xodee.client.video

import android.opengl.EGLContext

class VideoSourceAdapter {
    var sharedEglContext: EGLContext? = null

    companion object {
        @JvmStatic
        fun b(adapter: VideoSourceAdapter, eglContext: EGLContext) {
            adapter.sharedEglContext = eglContext
        }
    }
}
