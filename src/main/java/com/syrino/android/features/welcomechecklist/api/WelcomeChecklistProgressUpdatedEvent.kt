package com.syrino.android.features.welcomechecklist.api

import com.syrino.android.app.events.Event

/** The welcome checklist's progress changed. */
data object WelcomeChecklistProgressUpdatedEvent : Event
