package com.syrino.android.app.analytics

import com.syrino.android.app.analytics.legacy.LegacyAnalytics

/** What a tap reports: which tap, the kind of object tapped and its id. */
data class ClickAnalyticsEventModel(val event: ClickEvent? = null, val objectType: ObjectType, val objectId: String? = null) {
    fun logEvent() = LegacyAnalytics.sendEvent(event?.name.orEmpty(), "click", objectType.name, objectId.orEmpty())
}
