package com.syrino.android.app.managers

import android.content.pm.ApplicationInfo
import com.syrino.android.contexts.MBApplication

object Config {
    /** Whether this is a debug build: the app is debuggable. */
    @JvmStatic
    val isDebug: Boolean
        get() = MBApplication.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
