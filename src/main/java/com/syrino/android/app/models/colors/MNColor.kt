/*
 * Wraps a palette colour either as a colour resource id or as a fixed Compose Color, and resolves
 * it in two ways. Inside composition it gives a Color; against a Context it gives an ARGB int for
 * views. Resource reads through colorResource or ContextCompat.getColor, so the result depends on
 * that context's resources. Value returns its Color as is or through toArgb. Both subclasses are
 * private, so callers use the companion's shared resource-backed instances or the fromColor and
 * fromColorRes factories.
 */
package com.syrino.android.app.models.colors

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import com.syrino.android.ui.components.todo.base.BaseComponent
import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.syrino.android.R

/** A colour of the app's palette, given as a colour resource or as a value. */
sealed class MNColor {
    @Composable
    abstract fun get(): Color

    /** The colour as a view draws it. */
    abstract fun get(context: Context): Int

    /**
     * Resolves against the component's viewContext, so the colour comes from that component's
     * resources.
     */
    fun get(component: BaseComponent<*, *>): Int = get(component.viewContext)

    /**
     * Compares the resolved ARGB ints, so a resource and a value that resolve to the same colour
     * count as the same. This matters because Resource and Value are not data classes, so two
     * instances with equal contents are still different objects.
     */
    fun sameColor(context: Context, other: MNColor): Boolean = get(context) == other.get(context)

    private class Resource(@ColorRes val colorRes: Int) : MNColor() {
        @Composable
        override fun get(): Color = colorResource(colorRes)

        override fun get(context: Context): Int = ContextCompat.getColor(context, colorRes)
    }

    private class Value(val color: Color) : MNColor() {
        @Composable
        override fun get(): Color = color

        override fun get(context: Context): Int = color.toArgb()
    }

    companion object {
        @JvmField
        val grey_1: MNColor = Resource(R.color.grey_1)

        @JvmField
        val white: MNColor = Resource(R.color.white)

        @JvmField
        val black: MNColor = Resource(R.color.black)

        @JvmField
        val grey_3: MNColor = Resource(R.color.grey_3)

        @JvmField
        val grey_6: MNColor = Resource(R.color.grey_6)

        @JvmField
        val grey_7: MNColor = Resource(R.color.grey_7)

        @JvmField
        val textSecondaryColor: MNColor = Resource(R.color.text_secondary)

        @JvmField
        val borderColor: MNColor = Resource(R.color.border)

        @JvmField
        val iconMutedColor: MNColor = Resource(R.color.icon_muted)

        @JvmField
        val fillSecondaryColor: MNColor = Resource(R.color.fill_secondary)

        @JvmField
        val white_alpha15: MNColor = Resource(R.color.white_alpha15)

        @JvmField
        val black_alpha0: MNColor = Resource(R.color.black_alpha0)

        @JvmField
        val color_5: MNColor = Resource(R.color.color_5)

        @JvmField
        val grey_4: MNColor = Resource(R.color.grey_4)

        @JvmField
        val tooltip_background: MNColor = Resource(R.color.tooltip_background)

        @JvmField
        val semantic_placeholder: MNColor = Resource(R.color.semantic_placeholder)

        fun fromColor(color: Color): MNColor = Value(color)

        @JvmStatic
        fun fromColorRes(@ColorRes colorRes: Int): MNColor = Resource(colorRes)
    }
}
