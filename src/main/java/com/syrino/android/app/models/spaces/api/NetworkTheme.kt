package com.syrino.android.app.models.spaces.api

import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.extensions.toMNColor

/** A network's or a space's brand colours, from its theme colour such as "#2E7D32". */
class NetworkTheme(themeColor: String) : ThemeContext {
    val buttonColor: MNColor = Color(android.graphics.Color.parseColor(themeColor)).toMNColor()
    val headerColor: MNColor get() = buttonColor
    val textOnButtonColor: MNColor get() = MNColor.white
    override val linkColor: MNColor get() = buttonColor
}
