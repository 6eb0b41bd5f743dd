package app.dispatch2

import com.syrino.android.app.callbacks.MNAction

/** Runs the ActionDispatcher's case [kind] on the values given, once the step it waited for is done. */
class CallbackDispatcher(private val target: Any?, private val argument: Any?, private val kind: Int) : MNAction {
    override fun runThrows() = ActionDispatcher(target, argument, kind).run()
}
