/*
 * A source-only int annotation limits alignment arguments to three constants, and a companion
 * function turns each constant into an Android Gravity value for views.
 */
package com.syrino.android.data.constants

import android.view.Gravity
import androidx.annotation.IntDef

/** How a component's content lines up across its width. */
@IntDef(HorizontalAlignmentStyle.START, HorizontalAlignmentStyle.CENTER, HorizontalAlignmentStyle.END)
@Retention(AnnotationRetention.SOURCE)
annotation class HorizontalAlignmentStyle {
    companion object {
        const val START = 0
        const val CENTER = 1
        const val END = 2

        /**
         * Any int other than CENTER or END falls back to Gravity.START, including START itself and
         * unchecked values passed from Java.
         */
        @JvmStatic
        fun mapStyleToGravity(@HorizontalAlignmentStyle style: Int): Int = when (style) {
            CENTER -> Gravity.CENTER_HORIZONTAL
            END -> Gravity.END
            else -> Gravity.START
        }
    }
}
