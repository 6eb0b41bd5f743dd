package com.syrino.android.app.models.spaces.api

import android.graphics.Color
import com.syrino.android.app.models.colors.MNColor

/** Where a component takes its brand colours from: a network or a space, or the app's own. */
interface ThemeContext {
    val linkColor: MNColor

    /** The colour of text on the header's image or colour. */
    val textOnHeaderColor: Int get() = Color.WHITE

    companion object {
        @JvmField
        val DEFAULT: ThemeContext = object : ThemeContext {
            override val linkColor: MNColor = MNColor.color_5
        }
    }
}
