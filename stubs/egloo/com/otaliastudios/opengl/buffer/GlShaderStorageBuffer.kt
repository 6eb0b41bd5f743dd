// Stand-in for a class of Egloo (an OpenGL ES helper library, not served by the registry here):
// only the members that the app's binding function reads.
package com.otaliastudios.opengl.buffer

import android.opengl.GLES20

/** A GL buffer: its binding target, its size in bytes and its usage hint. */
class GlShaderStorageBuffer(val size: Int, val usage: Int = GLES20.GL_STATIC_DRAW) {
    val target: Int = GL_SHADER_STORAGE_BUFFER

    private companion object {
        const val GL_SHADER_STORAGE_BUFFER = 0x90D2
    }
}
