package com.syrino.android.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor

fun View.visible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.gone() = visible(false)

val Any?.isNull: Boolean get() = this == null

val Any?.isNotNull: Boolean get() = this != null

fun View.paintBackground(@ColorRes colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))

fun ImageView.paintColor(color: MNColor) = setColorFilter(color.get(context))

fun Drawable.paintColor(@ColorInt color: Int) = setTint(color)

/** Sets the margins given, in pixels, and keeps the others. */
fun View.setMargins(left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
    val params = layoutParams as ViewGroup.MarginLayoutParams
    params.setMargins(left ?: params.leftMargin, top ?: params.topMargin, right ?: params.rightMargin, bottom ?: params.bottomMargin)
    layoutParams = params
}

fun View.setLayoutParamsHeight(height: Int) {
    layoutParams = layoutParams.apply { this.height = height }
}
