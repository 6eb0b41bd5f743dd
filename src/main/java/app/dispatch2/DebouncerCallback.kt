package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNDebouncer

/** Hands a dispatched action's debouncer back: running it unlocks the debouncer; kind names the action. */
class DebouncerCallback(private val debouncer: MNDebouncer, val kind: Int) : MNAction {
    override fun runThrows() = debouncer.unlock()
}

typealias DebounceCallback = DebouncerCallback
