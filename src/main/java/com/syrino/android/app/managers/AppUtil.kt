package com.syrino.android.app.managers

import android.os.Handler
import android.os.Looper

object AppUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the action on the main thread after the delay. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed(action, delayMillis)
    }
}
