package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A button that shows one text when toggled on and another when off. */
class ToggleButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {
    var onText: CharSequence? = null
    var offText: CharSequence? = null

    fun setToggle(on: Boolean) {
        isSelected = on
        text = if (on) onText else offText
    }
}
