// The two members of Material's side sheet behaviour that the app reaches under the short names of a
// minified build: the sheet's view (q) and its settling into a state (c). The served library keeps
// them private as viewRef and startSettling; these reach them there. Compiled with the app.
package com.google.android.material.sidesheet

import android.view.View
import java.lang.ref.WeakReference

@Suppress("UNCHECKED_CAST")
val SideSheetBehavior<*>.q: WeakReference<View>
    get() = SideSheetBehavior::class.java.getDeclaredField("viewRef").apply { isAccessible = true }.get(this) as WeakReference<View>? ?: WeakReference(null)

fun SideSheetBehavior<*>.c(child: View, state: Int, animate: Boolean) {
    SideSheetBehavior::class.java.getDeclaredMethod("startSettling", View::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, child, state, animate)
}
