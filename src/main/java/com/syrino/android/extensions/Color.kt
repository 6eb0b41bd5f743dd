/*
 * Converts colours from Compose and Android ints into the app's colour types.
 */
package com.syrino.android.extensions

import android.content.res.ColorStateList
import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.colors.MNColor

fun Color.toMNColor(): MNColor = MNColor.fromColor(this)

/**
 * ColorStateList.valueOf gives a list holding that single colour for every state.
 */
fun Int.toColorStateList(): ColorStateList = ColorStateList.valueOf(this)
