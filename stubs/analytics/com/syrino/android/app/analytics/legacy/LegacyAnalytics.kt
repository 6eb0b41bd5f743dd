// Stand-in for the analytics service that the app reports to, which cannot be had here: events
// are written to the app's log.
package com.syrino.android.app.analytics.legacy

import timber.log.Timber

object LegacyAnalytics {
    @JvmStatic
    fun sendEvent(name: String, action: String, type: String, label: String) = Timber.i("Analytics event %s: %s/%s/%s", name, action, type, label)

    @JvmStatic
    fun sendEvent(name: String, action: String, type: String, label: String, networkId: Long) =
        Timber.i("Analytics event %s: %s/%s/%s in network %d", name, action, type, label, networkId)

    @JvmStatic
    fun sendSharedEvent(name: String, action: String, type: String, label: String, method: String, networkId: Long) =
        Timber.i("Analytics share %s: %s/%s/%s by %s in network %d", name, action, type, label, method, networkId)

    @JvmStatic
    fun sendGAEvent(category: String, action: String, label: String) = Timber.i("Analytics event %s/%s/%s", category, action, label)
}
