package com.syrino.android.app.theme

/** Makes a screen use these colours whatever the device's mode. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class LocalContrastMode(val value: AppContrastMode)
