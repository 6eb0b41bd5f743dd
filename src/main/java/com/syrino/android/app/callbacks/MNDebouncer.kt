package com.syrino.android.app.callbacks

/** Keeps repeated taps from running an action more than once. */
class MNDebouncer {
    private var locked = false

    /** Taken by a dispatched action until it unlocks it. */
    var isLocked: Boolean by ::locked
    var isInvoking: Boolean by ::locked

    fun unlock() { locked = false }

    fun reset() = unlock()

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
}
