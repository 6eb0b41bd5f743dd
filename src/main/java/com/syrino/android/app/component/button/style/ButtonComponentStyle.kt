package com.syrino.android.app.component.button.style

import androidx.annotation.ColorRes
import androidx.annotation.StyleRes

/** How a button looks: its text appearance and its fill (none for a text button). */
abstract class ButtonComponentStyle(@StyleRes val textAppearance: Int, @ColorRes val fillColor: Int?)
