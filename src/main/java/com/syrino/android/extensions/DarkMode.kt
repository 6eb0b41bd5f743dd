package com.syrino.android.extensions

import android.content.res.Configuration
import com.syrino.android.contexts.MBApplication

/** The first value in dark mode, the second in light mode. */
fun <T> ifDarkLight(dark: T, light: T): T {
    val nightMode = MBApplication.getContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return if (nightMode == Configuration.UI_MODE_NIGHT_YES) dark else light
}
