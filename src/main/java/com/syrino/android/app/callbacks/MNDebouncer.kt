package com.syrino.android.app.callbacks

/** Keeps repeated taps from running an action more than once. */
class MNDebouncer {
    private var locked = false
    private var lastAccepted = 0L

    /** The consumer, ignoring values that come within half a second of the last one it took. */
    fun <T> debouncedConsumer(consumer: MNConsumer<T>): MNConsumer<T> = MNConsumer {
        val now = android.os.SystemClock.uptimeMillis()
        if (lastAccepted == 0L || now - lastAccepted >= DEBOUNCE_MILLIS) {
            lastAccepted = now
            consumer.acceptThrows(it)
        }
    }

    /** Taken by a dispatched action until it unlocks it. */
    var isLocked: Boolean by ::locked
    var isInvoking: Boolean by ::locked

    fun unlock() { locked = false }

    fun reset() = unlock()

    fun debouncedAction(action: MNAction): MNAction = debouncedConsumer(MNConsumer<Unit?> { action.runThrows() }).let { MNAction { it.acceptThrows(null) } }

    /**
     * The action, locked once it has run: later runs through this debouncer do nothing, and a run
     * that throws unlocks it again.
     */
    fun lockableAction(action: MNAction): MNAction = MNAction {
        if (!locked) {
            locked = true
            try {
                action.runThrows()
            } catch (e: Exception) {
                locked = false
                throw e
            }
        }
    }

    private companion object {
        const val DEBOUNCE_MILLIS = 500L
    }
}
