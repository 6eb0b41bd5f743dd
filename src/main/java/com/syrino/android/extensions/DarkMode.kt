package com.syrino.android.extensions

import android.content.res.Configuration
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.theme.AppContrastMode
import com.syrino.android.app.theme.LocalContrastMode
import com.syrino.android.contexts.MBApplication

/** The first value in dark mode, the second in light mode; the screen shown may fix the mode with LocalContrastMode. */
@JvmName("ifDarkLightInfix")
infix fun <T> T.ifDarkLight(light: T): T = ifDarkLight(this, light)

fun <T> ifDarkLight(dark: T, light: T): T {
    val screen = runCatching { FragmentNavigator.getCurrentFragment() }.getOrNull()
    val mode = screen?.javaClass?.getAnnotation(LocalContrastMode::class.java)?.value
    val nightMode = MBApplication.getContext().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return if ((mode ?: if (nightMode == Configuration.UI_MODE_NIGHT_YES) AppContrastMode.DARK else AppContrastMode.LIGHT) == AppContrastMode.DARK) dark else light
}
