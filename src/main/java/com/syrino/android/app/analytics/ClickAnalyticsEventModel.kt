package com.syrino.android.app.analytics

/** What a tap reports: the kind of object tapped. */
data class ClickAnalyticsEventModel(val objectType: ObjectType)
