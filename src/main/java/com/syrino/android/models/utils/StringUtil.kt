package com.syrino.android.models.utils

object StringUtil {
    /** The text cut to maxLength characters, the last of them an ellipsis, when it is longer. */
    @JvmStatic
    fun truncateTextWithEllipsis(text: CharSequence?, maxLength: Int): String {
        val value = text?.toString().orEmpty()
        return if (value.length <= maxLength) value else value.take(maxLength - 1) + "\u2026"
    }
}
