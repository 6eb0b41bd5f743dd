/*
 * One fixed palette by role, with no separate values per mode. Several roles share a value:
 * fillSelected equals fillSecondarySelected, icon equals textSecondary, iconTheme equals
 * fillButtonTheme and fillInverted equals textPrimary.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.graphics.Color

/** The theme's colours by role. */
class ThemeColors {
    val textPrimary = Color(0xFF1B1B1F)
    val textSecondary = Color(0xFF5F6368)
    val textTertiary = Color(0xFF80868B)
    val textOnImage = Color.White
    val textOnButtonTheme = Color.White
    val fill = Color.White
    val fillInverted = Color(0xFF1B1B1F)
    val fillSecondary = Color(0xFFEEF0F3)
    val fillSecondaryHover = Color(0xFFE2E5EA)
    val fillSecondarySelected = Color(0xFFD5D9E0)
    val fillSelected = Color(0xFFD5D9E0)
    val fillOnImageEmphasis = Color(0x99000000)
    val fillOnImageEmphasisHover = Color(0xB3000000)
    val fillOnImageEmphasisSelected = Color(0xCC000000)
    val fillButtonTheme = Color(0xFF1E3A5F)
    val error = Color(0xFFC62828)
    val icon = Color(0xFF5F6368)
    val iconTheme = Color(0xFF1E3A5F)
    val iconOnImage = Color.White
    val border = Color(0xFFD0D4DA)
    /**
     * fillButtonTheme is declared above, so it is already set when this runs; placed after this
     * line, it would be read before it is initialised.
     */
    val theme = Theme(buttonColor = fillButtonTheme)

    /** The network's brand colours. */
    class Theme(val buttonColor: Color)
}
