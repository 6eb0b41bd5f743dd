package com.syrino.android.ui.utils

import android.view.View
import android.view.ViewGroup

/** Measures of laid-out views. */
object ViewHelper {

    /** The view's left edge in its parent, less its left margin. */
    @JvmStatic
    fun getLeftWithMargin(view: View): Int = view.left - ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0)

    /** The view's right edge in its parent, plus its right margin. */
    @JvmStatic
    fun getRightWithMargin(view: View): Int = view.right + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0)

    @JvmStatic
    fun getViewXOnScreen(view: View): Int = IntArray(2).also(view::getLocationOnScreen)[0]

    @JvmStatic
    fun getViewXCenterOnScreen(view: View): Int = getViewXOnScreen(view) + view.width / 2

    @JvmStatic
    fun alterViewDimensions(view: View, width: Int, height: Int) {
        view.layoutParams = view.layoutParams.apply {
            this.width = width
            this.height = height
        }
    }
}
