package com.syrino.android.app.managers

import android.content.Context
import android.content.pm.ApplicationInfo
import com.syrino.android.contexts.MBApplication

object Config {
    /** Whether this is a debug build: the app is debuggable. */
    @JvmStatic
    val isDebug: Boolean
        get() = MBApplication.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    /** The screen's width in pixels. */
    @JvmStatic
    fun getScreenWidthDeprecated(): Int = MBApplication.getContext().resources.displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHorizontalCenter(context: Context): Int = context.resources.displayMetrics.widthPixels / 2
}
