package com.syrino.android.presenters.utils

object MathUtil {
    /** The value, kept between min and max. */
    @JvmStatic
    fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)
}
