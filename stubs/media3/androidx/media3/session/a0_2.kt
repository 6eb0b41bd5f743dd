// The one member of a media3 session class that the app reaches under its minified name (media3 is
// not in this build): k, the session's pending results by their sequence number. Compiled with the app.
package androidx.media3.session

import android.util.SparseArray

class a0_2 {
    @JvmField
    val k = SparseArray<Any>()
}
