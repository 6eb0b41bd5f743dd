package com.syrino.android.models.utils

import androidx.core.text.HtmlCompat

/** Helpers for the HTML that the server sends. */
object HtmlUtil {
    /** The text without its tags and with its entities decoded. */
    @JvmStatic
    fun replaceBreakWithNewline(html: String?): String = html.orEmpty().replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")

    @JvmStatic
    fun stripHtml(html: String?): String = HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()
}
