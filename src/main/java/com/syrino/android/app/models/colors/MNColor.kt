package com.syrino.android.app.models.colors

import androidx.annotation.ColorRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.syrino.android.R

/** A colour of the app's palette, given as a colour resource or as a value. */
sealed class MNColor {
    @Composable
    abstract fun get(): Color

    private class Resource(@ColorRes val colorRes: Int) : MNColor() {
        @Composable
        override fun get(): Color = colorResource(colorRes)
    }

    private class Value(val color: Color) : MNColor() {
        @Composable
        override fun get(): Color = color
    }

    companion object {
        @JvmField
        val grey_1: MNColor = Resource(R.color.grey_1)

        @JvmField
        val semantic_placeholder: MNColor = Resource(R.color.semantic_placeholder)

        fun fromColor(color: Color): MNColor = Value(color)
    }
}
