/*
 * Each style is wrapped in MNTextStyle, so copyWithWeight can give it a new weight. Sizes run from
 * 12 to 20 sp, with line heights 4 to 6 sp taller. Each Bold entry matches its base except in
 * weight, and labelLarge differs from titleSmall only by its Medium weight.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class NewMNTypography {
    val header4 = MNTextStyle(TextStyle(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold))
    val labelLarge = MNTextStyle(TextStyle(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium))
    val labelMedium = MNTextStyle(TextStyle(fontSize = 14.sp, lineHeight = 20.sp))
    val labelMediumBold = MNTextStyle(TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold))
    val titleSmall = MNTextStyle(TextStyle(fontSize = 16.sp, lineHeight = 22.sp))
    val titleMedium = MNTextStyle(TextStyle(fontSize = 18.sp, lineHeight = 24.sp))
    val labelSmall = MNTextStyle(TextStyle(fontSize = 12.sp, lineHeight = 16.sp))
    val labelSmallBold = MNTextStyle(TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold))
}
