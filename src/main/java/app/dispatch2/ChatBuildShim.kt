package app.dispatch2

import com.syrino.android.app.callbacks.MNAction
import java.io.Serializable

// TEMPORARY, wt-chat only: stands in for app/dispatch2/ActionDispatcher.kt (excluded here, written in wt-d2). Delete on merge.
class ActionDispatcher(val target: Any?, val argument: Any?, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {}
}
