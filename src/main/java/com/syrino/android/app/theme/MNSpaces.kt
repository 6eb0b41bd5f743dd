/*
 * Spacing steps in dp, from spacing050 at 4 dp up to spacing300 at 24 dp.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.unit.dp

class MNSpaces {
    val spacing050 = 4.dp
    val spacing100 = 8.dp
    val spacing150 = 12.dp
    val spacing200 = 16.dp
    val spacing300 = 24.dp
}
