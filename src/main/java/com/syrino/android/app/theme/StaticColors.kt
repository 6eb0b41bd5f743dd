package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/** Colours that stay the same in every theme. */
object StaticColors {
    val grey4 = Color(0xFF9E9E9E)
    val grey6 = Color(0xFF616161)
}
