/*
 * Plain Compose TextStyles rather than MNTextStyle wrappers; h3 is bold, while textStyle5 sets no
 * weight of its own.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The older type scale. */
class MNTypography {
    val h3 = TextStyle(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold)
    val textStyle5 = TextStyle(fontSize = 12.sp, lineHeight = 16.sp)
}
