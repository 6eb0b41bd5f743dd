package com.syrino.android.app.analytics

/** What a screen reports when it is viewed: which screen, and the kind of object it shows. */
data class ViewScreenAnalyticsEventModel(val event: ViewScreenEvent, val objectType: ObjectType)
