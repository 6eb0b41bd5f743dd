/*
 * Corner radii in dp for rounded shapes, with medium twice the size of small.
 */
package com.syrino.android.app.theme

import androidx.compose.ui.unit.dp

class MNRadii {
    val small = 4.dp
    val medium = 8.dp
}
