package com.syrino.android.presenters.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LoadableIconComponent

/**
 * Runs its tasks, then waits for them and for the stored items that are still busy (a task until
 * it says it is done, a loadable icon until it is idle; anything else is done), then runs
 * onComplete; if they are still busy after the timeout, it runs onTimeout.
 */
class ParallelExecutor {
    private val items = ArrayList<Any?>()
    private val handler = Handler(Looper.getMainLooper())

    fun store(item: Any?) {
        items += item
    }

    fun isNotEmpty() = items.isNotEmpty()

    fun addTask(task: ParallelTask) = store(task)

    fun execute(onComplete: MNAction, onTimeout: () -> Unit) {
        items.filterIsInstance<ParallelTask>().forEach { it.start() }
        poll(onTimeout, onComplete, SystemClock.uptimeMillis() + TIMEOUT_MILLIS)
    }

    /** A named piece of work, given the action that ends it; one that is not awaited counts as done at once. */
    class ParallelTask(val name: String, val awaited: Boolean, private val work: MNConsumer<MNAction>) {
        var isDone = false
            private set

        fun start() {
            isDone = !awaited
            work.accept(MNAction { isDone = true })
        }
    }

    private fun poll(onTimeout: () -> Unit, onComplete: MNAction, deadline: Long) {
        when {
            items.all { (it !is LoadableIconComponent<*> || it.model.isIdleState) && (it !is ParallelTask || it.isDone) } -> onComplete.run()
            SystemClock.uptimeMillis() >= deadline -> onTimeout()
            else -> handler.postDelayed({ poll(onTimeout, onComplete, deadline) }, POLL_MILLIS)
        }
    }

    private companion object {
        const val POLL_MILLIS = 100L
        const val TIMEOUT_MILLIS = 30_000L
    }
}
