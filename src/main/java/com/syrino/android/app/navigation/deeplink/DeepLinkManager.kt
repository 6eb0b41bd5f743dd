package com.syrino.android.app.navigation.deeplink

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.syrino.android.R
import com.syrino.android.TechDebt
import app.deeplink.handlers.CaseConsumer
import app.deeplink.handlers.DeepLinkContextAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import kotlinx.coroutines.launch
import timber.log.Timber
import java.lang.reflect.Method

/**
 * Opens links: matches a link's path against the [MNDeepLink] patterns of [DeepLinkRouter] and
 * calls the route that matches best with a [DeepLinkContext] of the link's fields.
 */
object DeepLinkManager {
    private class Route(val segments: List<String>, val link: MNDeepLink, val method: Method)

    private val routes = DeepLinkRouter::class.java.declaredMethods.flatMap { method ->
        method.getAnnotationsByType(MNDeepLink::class.java).map { Route(it.value.split('/'), it, method) }
    }

    // The link that waits for a session, with its route.
    private var deferred: Pair<DeepLinkContext, Route>? = null
    private var handlingAttempt = 0

    fun setHandlingAttempt(attempt: Int) {
        handlingAttempt = attempt
    }

    /** Forgets a link that waits for a session, before another link is handled. */
    fun resetState(attempt: Int) {
        handlingAttempt = attempt
        deferred = null
    }

    fun clearDeferredLink() {
        deferred = null
    }

    /**
     * Handles the link unless it is not to be handled here; true when a route takes it. A link
     * that no route takes opens in the browser when asked, or else ends in an error.
     */
    @JvmOverloads
    fun handleLink(
        link: String?,
        launchBrowserOnFailure: Boolean = true,
        shouldHandleNativeLink: Boolean = true,
        fromPushNotification: Boolean = false,
        withFallback: Boolean = false,
        onResult: MNConsumer<Any> = CaseConsumer(true, 0),
    ): Boolean {
        if (link.isNullOrEmpty() || !shouldHandleNativeLink) return false
        Timber.d("Handling link %s (attempt %d, from a notification: %b)", link, handlingAttempt, fromPushNotification)
        val uri = Uri.parse(link)
        val (route, fields) = find(uri) ?: run {
            if ((launchBrowserOnFailure || withFallback) && uri.scheme?.startsWith("http") == true) AppUtil.launchBrowser(link)
            else MNCallback.safeInvoke(onResult, DeepLinkResult.endpointError(CommandError.genericClientError(TechDebt.resolveString(R.string.error_deep_link))))
            return false
        }
        val query = uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
        val context = DeepLinkContext(link, fields, fields[DeepLinkRouter.WILDCARD].orEmpty(), query) { MNCallback.safeInvoke(onResult, it) }
        if (route.link.requiresUserSession && !hasSession(context.networkId)) {
            // Runs once the main screen is up with a session.
            deferred = context to route
            FragmentNavigator.pendingActions.add(DeepLinkContextAction(context, 0))
        } else {
            route.method.invoke(null, context)
        }
        return true
    }

    /** Runs a link that waited, unless another link replaced it, signing in to its network first. */
    fun handleDeferred(context: DeepLinkContext) {
        val route = deferred?.takeIf { it.first === context }?.second ?: return
        deferred = null
        MBApplication.mainActivity.lifecycleScope.launch {
            try {
                if (!hasSession(context.networkId)) {
                    AppSession.load(context.networkId)
                    MBApplication.mainActivity.drawerViewModel.refresh()
                }
                route.method.invoke(null, context)
            } catch (e: CommandError) {
                context.signalError(e)
            }
        }
    }

    // A session in the link's network, or in any when the link names none.
    private fun hasSession(networkId: Long) = if (networkId > -1) AppSession.hasUserToken(networkId) else AppSession.isSignedIn()

    // The route whose pattern fits the link's path with the most fixed segments, with its fields.
    private fun find(uri: Uri): Pair<Route, Map<String, String>>? {
        val path = (if (uri.scheme == null || uri.scheme!!.startsWith("http")) uri.path else uri.host + uri.path).orEmpty()
            .split('/').filter { it.isNotEmpty() }
        return routes.mapNotNull { route -> match(route.segments, path)?.let { route to it } }
            .maxByOrNull { (route, _) -> route.segments.count { it.first().isLetter() } }
    }

    // The pattern's fields by name, or null when the path does not fit it. IDs must be numbers.
    private fun match(segments: List<String>, path: List<String>): Map<String, String>? {
        val fields = HashMap<String, String>()
        for ((index, segment) in segments.withIndex()) {
            if (segment == DeepLinkRouter.WILDCARD) {
                fields[DeepLinkRouter.WILDCARD] = path.drop(index).joinToString(DeepLinkRouter.PATH_SEPARATOR)
                return fields
            }
            val value = path.getOrNull(index)
            val name = segment.trim(*DeepLinkRouter.FIELD_TRIM.toCharArray())
            when {
                segment in DeepLinkRouter.ALL_OPTIONAL_FIELDS -> value?.let { fields[name] = it }
                segment !in DeepLinkRouter.ALL_FIELDS -> if (segment != value) return null
                value == null || (segment in DeepLinkRouter.ALL_ID_FIELDS && value.toLongOrNull() == null) -> return null
                else -> fields[name] = value
            }
        }
        return fields.takeIf { path.size <= segments.size }
    }
}
