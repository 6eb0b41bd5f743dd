package app.actions

import com.syrino.android.app.callbacks.MNAction

/** Runs the action once a step it waited for is done (kind names the step). */
class ActionRunner(val kind: Int, private val action: MNAction) : MNAction {
    override fun runThrows() = action.run()
}
