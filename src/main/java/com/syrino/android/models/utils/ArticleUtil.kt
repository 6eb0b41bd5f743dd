package com.syrino.android.models.utils

import android.content.Context

object ArticleUtil {
    /**
     * The article's body as a whole HTML document: the post-detail CSS, then its override, then
     * links in the given colour.
     */
    @JvmStatic
    fun kajiggerArticle(context: Context, css: String, cssOverride: String, linkColor: Int, body: String): String {
        val link = String.format("#%06X", linkColor and 0xFFFFFF)
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
            "<style>$css</style><style>$cssOverride</style><style>a { color: $link; }</style></head>" +
            "<body>$body</body></html>"
    }
}
