package com.syrino.android.presenters.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LoadableIconComponent

/**
 * Waits for the stored items that are still busy (a loadable icon until it is idle; anything else
 * is done), then runs onComplete; if they are still busy after the timeout, it runs onTimeout.
 */
class ParallelExecutor {
    private val items = ArrayList<Any?>()
    private val handler = Handler(Looper.getMainLooper())

    fun store(item: Any?) {
        items += item
    }

    fun isNotEmpty() = items.isNotEmpty()

    fun execute(onTimeout: MNAction, onComplete: () -> Unit) = poll(onTimeout, onComplete, SystemClock.uptimeMillis() + TIMEOUT_MILLIS)

    private fun poll(onTimeout: MNAction, onComplete: () -> Unit, deadline: Long) {
        when {
            items.all { it !is LoadableIconComponent<*> || it.model.isIdleState } -> onComplete()
            SystemClock.uptimeMillis() >= deadline -> onTimeout.run()
            else -> handler.postDelayed({ poll(onTimeout, onComplete, deadline) }, POLL_MILLIS)
        }
    }

    private companion object {
        const val POLL_MILLIS = 100L
        const val TIMEOUT_MILLIS = 30_000L
    }
}
