/*
 * Collects Compose blend modes into one ordered list, so code can go through them by index or
 * iterate over all of them.
 */
package com.syrino.android.extensions

import androidx.compose.ui.graphics.BlendMode

/**
 * The list holds 29 modes; an item's position is its index, so reordering the entries changes what
 * each index selects.
 */
val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver,
    BlendMode.SrcIn, BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop,
    BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen,
    BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge,
    BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
    BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation,
    BlendMode.Color, BlendMode.Luminosity,
)
