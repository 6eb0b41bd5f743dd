package com.syrino.android.features.peopleexplorer.components

import com.syrino.android.app.analytics.ClickAnalyticsEventModel
import com.syrino.android.app.analytics.ClickEvent
import com.syrino.android.app.analytics.ObjectType

/** The people explorer: its taps are reported to analytics. */
class PeopleExplorerComponent {
    fun initializeClickAnalyticEvent(event: ClickEvent, objectType: ObjectType, objectId: String) = ClickAnalyticsEventModel(event, objectType, objectId)
}
