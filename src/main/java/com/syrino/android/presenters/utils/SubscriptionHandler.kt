package com.syrino.android.presenters.utils

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** A screen that requests are made for: they end with it, and their results are shown in its context. */
interface SubscriptionHandler : LifecycleOwner {
    val viewContext: Context
}
