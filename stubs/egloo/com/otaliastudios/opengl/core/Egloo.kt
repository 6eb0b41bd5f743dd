// Stand-in for a class of Egloo (an OpenGL ES helper library, not served by the registry here):
// only the member that the app's binding function calls.
package com.otaliastudios.opengl.core

import android.opengl.GLES20

object Egloo {
    /** Throws when the last GL call left an error, naming the call. */
    @JvmStatic
    fun checkGlError(operation: String) {
        val error = GLES20.glGetError()
        if (error != GLES20.GL_NO_ERROR) throw RuntimeException("$operation: GL error 0x${Integer.toHexString(error)}")
    }
}
