package com.syrino.android.data.constants

import androidx.compose.ui.text.font.FontWeight

/** The font weights that the app's text styles use. */
object FontWeights {
    val Medium = FontWeight.Medium
    val Bold = FontWeight.Bold
    val Regular = FontWeight.Normal
}
