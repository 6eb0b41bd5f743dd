package com.syrino.android.features.midetec.presenters.network.pusher.events

import kotlinx.coroutines.CoroutineScope

/** Hears the realtime events of spaces, such as a member joining one, and handles them in its scope. */
class FlexSpacePusherEventListener(val scope: CoroutineScope)
