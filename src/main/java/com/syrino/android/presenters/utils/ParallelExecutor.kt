package com.syrino.android.presenters.utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.LoadableIconComponent
import timber.log.Timber

/**
 * Runs the added tasks side by side and waits for them and for the stored items that are still
 * busy (a loadable icon until it is idle; anything else is done), then runs onComplete; if a timed
 * task or an item is still busy after the timeout, it runs onTimeout.
 */
class ParallelExecutor {
    private val items = ArrayList<Any?>()
    private val tasks = ArrayList<ParallelTask>()
    private val handler = Handler(Looper.getMainLooper())

    /** A named task that is handed the action to run once it is done; only a timed one can time out. */
    class ParallelTask(val name: String, val timed: Boolean, val task: MNConsumer<MNAction>) {
        var isDone = false
            private set

        internal fun start() = task.accept(MNAction {
            Timber.d("%s done", name)
            isDone = true
        })
    }

    fun store(item: Any?) {
        items += item
    }

    fun addTask(task: ParallelTask) {
        tasks += task
    }

    fun isNotEmpty() = items.isNotEmpty() || tasks.isNotEmpty()

    fun execute(onComplete: MNAction, onTimeout: () -> Unit) {
        tasks.forEach(ParallelTask::start)
        poll(onComplete, onTimeout, SystemClock.uptimeMillis() + TIMEOUT_MILLIS)
    }

    private fun poll(onComplete: MNAction, onTimeout: () -> Unit, deadline: Long) {
        val itemsIdle = items.all { it !is LoadableIconComponent<*> || it.model.isIdleState }
        val pending = tasks.filterNot { it.isDone }
        when {
            itemsIdle && pending.isEmpty() -> onComplete.run()
            SystemClock.uptimeMillis() >= deadline && (!itemsIdle || pending.any { it.timed }) -> onTimeout()
            else -> handler.postDelayed({ poll(onComplete, onTimeout, deadline) }, POLL_MILLIS)
        }
    }

    private companion object {
        const val POLL_MILLIS = 100L
        const val TIMEOUT_MILLIS = 30_000L
    }
}
