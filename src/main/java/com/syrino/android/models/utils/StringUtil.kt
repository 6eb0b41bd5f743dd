package com.syrino.android.models.utils

object StringUtil {
    @JvmStatic
    fun isValidEmailAddress(text: String?): Boolean = !text.isNullOrBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(text).matches()

    /** The text cut to maxLength characters, the last of them an ellipsis, when it is longer. */
    @JvmStatic
    fun truncateTextWithEllipsis(text: CharSequence?, maxLength: Int): String {
        val value = text?.toString().orEmpty()
        return if (value.length <= maxLength) value else value.take(maxLength - 1) + "\u2026"
    }
}
