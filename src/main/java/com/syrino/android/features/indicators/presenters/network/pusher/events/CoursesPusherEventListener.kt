package com.syrino.android.features.indicators.presenters.network.pusher.events

import kotlinx.coroutines.CoroutineScope

/** Handles courses' realtime events in its scope. */
class CoursesPusherEventListener(val scope: CoroutineScope)
