package com.syrino.android.app.events

/** What happened in the app, sent over MBApplication.eventBus. */
interface Event
