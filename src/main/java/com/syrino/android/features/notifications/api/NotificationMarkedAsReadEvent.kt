package com.syrino.android.features.notifications.api

import com.syrino.android.app.events.Event

/** Notifications were marked as read on the server. */
data object NotificationMarkedAsReadEvent : Event
