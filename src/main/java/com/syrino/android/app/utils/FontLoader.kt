package com.syrino.android.app.utils

import android.content.Context
import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight

/** The typefaces that view text uses for the Compose font weights. */
object FontLoader {
    @JvmStatic
    fun getFontByFontWeight(fontWeight: FontWeight, context: Context): Typeface =
        Typeface.create(Typeface.DEFAULT, fontWeight.weight, false)
}
