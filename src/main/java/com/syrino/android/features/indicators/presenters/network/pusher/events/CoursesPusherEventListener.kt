package com.syrino.android.features.indicators.presenters.network.pusher.events

import kotlinx.coroutines.CoroutineScope

/** Hears the realtime events of courses, such as new coursework, and handles them in its scope. */
class CoursesPusherEventListener(val scope: CoroutineScope)
