package com.syrino.android.extensions

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.contexts.MBApplication

/** The app's event bus, as screens reach it. */
val LifecycleOwner.eventBus get() = MBApplication.eventBus
