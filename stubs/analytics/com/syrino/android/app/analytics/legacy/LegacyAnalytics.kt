// Stand-in for the analytics service that the app reports to, which cannot be had here: events
// are written to the app's log, and kept so that a test can read what was reported.
package com.syrino.android.app.analytics.legacy

import timber.log.Timber

object LegacyAnalytics {
    /** The events reported, as category/action/label, oldest first. */
    val events = ArrayList<String>()

    @JvmStatic
    fun sendGAEvent(category: String, action: String, label: String) {
        events += "$category/$action/$label"
        Timber.i("Analytics event %s/%s/%s", category, action, label)
    }
}
