package com.syrino.android.app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class MNTextStyle(val style: TextStyle) {
    fun copyWithWeight(weight: FontWeight): MNTextStyle = MNTextStyle(style.copy(fontWeight = weight))
}
