package com.syrino.android.extensions

import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.syrino.android.app.models.colors.MNColor

/** Colours views with colour resources. */
object ColorPainter {
    @JvmStatic
    fun paintBackground(view: View, @ColorRes colorRes: Int) = view.paintBackground(colorRes)

    @JvmStatic
    fun paintBackground(view: View, color: MNColor) = view.setBackgroundColor(color.get(view.context))

    @JvmStatic
    fun paint(view: ImageView, @ColorRes colorRes: Int) = view.paint(colorRes)

    /** Tints the drawable, a view's background say, with the colour given. */
    @JvmStatic
    fun paintColor(drawable: android.graphics.drawable.Drawable?, color: Int) {
        drawable?.mutate()?.setTint(color)
    }

    /** Tints the image with the colour. */
    @JvmStatic
    fun paintColor(view: ImageView, color: MNColor) = view.setColorFilter(color.get(view.context))

    /** Tints the image view's drawable itself rather than filtering the view. */
    @JvmStatic
    fun paintDrawable(view: ImageView, @ColorRes colorRes: Int) {
        view.drawable?.mutate()?.setTint(ContextCompat.getColor(view.context, colorRes))
    }
}
