// Stand-in for the analytics service that the app logs events to: they are written to the app's log.
package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.json.body.EventLogBody
import timber.log.Timber

object Analytics {
    @JvmStatic
    fun logEvent(body: EventLogBody) = Timber.i("Analytics event %s", body)
}
