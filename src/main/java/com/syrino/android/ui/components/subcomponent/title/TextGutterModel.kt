package com.syrino.android.ui.components.subcomponent.title

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** A title bar's text, with an optional icon and a pulsing coachmark when asked. */
class TextGutterModel : BaseComponentModel<TextGutterModel>() {
    var text: CharSequence? = null
    @ColorInt
    var textColor = Color.BLACK
    @DrawableRes
    var iconImage: Int? = null
    var showCoachmark = false

    fun hasText() = !text.isNullOrEmpty()
}
