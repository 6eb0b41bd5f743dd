// Stand-in for a class of Egloo (an OpenGL ES helper library, not served by the registry here): a
// texture's binding target and, when it has storage, its size, format and pixel type.
package com.otaliastudios.opengl.texture

import android.opengl.GLES20

class GlTexture(
    val target: Int = GLES20.GL_TEXTURE_2D,
    val width: Int? = null,
    val height: Int? = null,
    val format: Int? = null,
    val type: Int? = null,
)
