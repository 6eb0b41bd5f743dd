package com.syrino.android.app.managers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper

object AppUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Runs the action on the main thread after the delay. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed(action, delayMillis)
    }

    /**
     * Asks the user to update the app: opens its page in the app store. The store's in-app update
     * flow is not in the app; [updateType] (1: the update is required) is kept for it.
     */
    @JvmStatic
    fun launchUpdatePrompt(context: Context, updateType: Int) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
    }
}
