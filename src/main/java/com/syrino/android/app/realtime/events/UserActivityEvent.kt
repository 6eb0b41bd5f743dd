package com.syrino.android.app.realtime.events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** The user's activity as the realtime channel reports it: the feed items they have viewed, updated in its own scope. */
class UserActivityEvent {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val viewedFeedIds = LinkedHashSet<String>()
}
