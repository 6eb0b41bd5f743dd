package rounding

import kotlin.math.roundToInt

object RoundingUtil {
    /** Rounds to the nearest whole number, halves up. */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}
