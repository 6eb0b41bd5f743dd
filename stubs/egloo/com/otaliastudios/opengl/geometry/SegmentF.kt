// Stand-in for a class of Egloo (an OpenGL ES helper library, not served by the registry here):
// only the members that the app's binding function reads.
package com.otaliastudios.opengl.geometry

/** A line segment from (ix, iy) to (jx, jy). */
class SegmentF(val ix: Float, val iy: Float, val jx: Float, val jy: Float)
