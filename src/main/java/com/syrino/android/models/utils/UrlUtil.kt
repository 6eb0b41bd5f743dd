package com.syrino.android.models.utils

import android.net.Uri
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager

object UrlUtil {
    /** Opens the URL: the app's own screen for a link that a route takes, else the browser. */
    @JvmStatic
    fun handleUrl(url: String) {
        DeepLinkManager.handleLink(url)
    }

    /** The link less its session token, so that it signs no one in. */
    @JvmStatic
    fun removeMuat(link: String): String {
        val uri = Uri.parse(link)
        return uri.buildUpon().clearQuery().apply {
            uri.queryParameterNames.filter { it != DeepLinkContext.MUAT }.forEach { name -> appendQueryParameter(name, uri.getQueryParameter(name)) }
        }.build().toString()
    }
}
