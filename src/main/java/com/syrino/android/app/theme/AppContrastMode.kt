package com.syrino.android.app.theme

/** Light or dark colours. */
enum class AppContrastMode { LIGHT, DARK }
