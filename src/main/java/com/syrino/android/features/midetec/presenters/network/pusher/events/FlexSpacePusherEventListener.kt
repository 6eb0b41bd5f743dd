package com.syrino.android.features.midetec.presenters.network.pusher.events

import kotlinx.coroutines.CoroutineScope

/** Handles spaces' realtime events in its scope. */
class FlexSpacePusherEventListener(val scope: CoroutineScope)
