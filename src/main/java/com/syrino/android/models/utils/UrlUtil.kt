package com.syrino.android.models.utils

import android.net.Uri
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkContext
import com.syrino.android.app.navigation.deeplink.DeepLinkManager

object UrlUtil {
    @JvmStatic
    fun isHttpLink(url: String) = url.startsWith("http://") || url.startsWith("https://")

    /** Opens the URL: the app's own screen for a link that a route takes, else the browser. */
    @JvmStatic
    fun handleUrl(url: String?) {
        url?.let(DeepLinkManager::handleLink)
    }

    /** Opens the URL as handleUrl does; the browser opens one that no route takes only when launchBrowserOnFailure, and onResult hears how it went. */
    @JvmStatic
    fun handleUrl(url: String?, launchBrowserOnFailure: Boolean, fromPushNotification: Boolean, onResult: MNConsumer<Any>) =
        DeepLinkManager.handleLink(url, launchBrowserOnFailure, fromPushNotification = fromPushNotification, onResult = onResult)

    /** Whether the URL has the query parameter, its name matched regardless of case when ignoreCase. */
    @JvmStatic
    fun hasUrlQuery(url: String?, name: String, ignoreCase: Boolean) =
        url != null && Uri.parse(url).queryParameterNames.any { it.equals(name, ignoreCase) }

    /** The link less its session token, so that it signs no one in. */
    @JvmStatic
    fun removeMuat(link: String): String {
        val uri = Uri.parse(link)
        return uri.buildUpon().clearQuery().apply {
            uri.queryParameterNames.filter { it != DeepLinkContext.MUAT }.forEach { name -> appendQueryParameter(name, uri.getQueryParameter(name)) }
        }.build().toString()
    }
}
