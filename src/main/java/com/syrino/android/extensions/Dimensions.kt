package com.syrino.android.extensions

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet

/** Left plus right margin. */
fun View.totalHorizontalMargins(): Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.leftMargin + it.rightMargin } ?: 0

val View.totalHorizontalPadding: Int get() = paddingLeft + paddingRight

fun View.updateDimensions(height: Int, width: Int) {
    layoutParams = layoutParams.apply { this.height = height; this.width = width }
}

/** Gives the view this height; 0 lets its constraints decide it. */
fun ConstraintSet.matchHeight(viewId: Int, height: Int) = constrainHeight(viewId, height)
