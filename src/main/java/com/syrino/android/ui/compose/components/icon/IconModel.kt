/*
 * Pairs a drawable resource id with its description, which defaults to MNString.EMPTY.
 */
package com.syrino.android.ui.compose.components.icon

import androidx.annotation.DrawableRes
import com.syrino.android.app.models.strings.MNString

data class IconModel(
    @DrawableRes val drawableId: Int,
    val contentDescription: MNString = MNString.EMPTY,
)
