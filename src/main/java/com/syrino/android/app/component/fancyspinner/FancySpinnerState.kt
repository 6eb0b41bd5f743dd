package com.syrino.android.app.component.fancyspinner

/**
 * A spinner model starts SPINNING; transition moves it to CHECKED.
 */
enum class FancySpinnerState { SPINNING, CHECKED }
