package com.syrino.android.features.drawer.constants

/** Marks a screen whose title bar starts with the button that opens the navigation drawer. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ShowDrawerButton
