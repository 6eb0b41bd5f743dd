package com.syrino.android.models.view

import androidx.annotation.StyleRes
import com.syrino.android.R

/** A button's label and look. */
class ButtonViewModel(val text: CharSequence, @StyleRes val style: Int) {
    companion object {
        /** A secondary button that leads somewhere, such as "See more". */
        @JvmStatic
        fun asNavItemSecondary(text: CharSequence) = ButtonViewModel(text, R.style.Button_NavItemSecondary)
    }
}
