package com.syrino.android.extensions

import androidx.compose.ui.graphics.Color
import com.syrino.android.app.models.colors.MNColor

fun Color.toMNColor(): MNColor = MNColor.fromColor(this)
