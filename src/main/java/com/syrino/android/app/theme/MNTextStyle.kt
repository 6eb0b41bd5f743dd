/*
 * Wraps a Compose TextStyle that can also be built from weight, size and line height;
 * copyWithWeight returns a new wrapper and leaves the original unchanged.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

class MNTextStyle(val style: TextStyle) {
    constructor(fontWeight: FontWeight, fontSize: TextUnit, lineHeight: TextUnit) : this(TextStyle(fontWeight = fontWeight, fontSize = fontSize, lineHeight = lineHeight))

    fun copyWithWeight(weight: FontWeight): MNTextStyle = MNTextStyle(style.copy(fontWeight = weight))
}
