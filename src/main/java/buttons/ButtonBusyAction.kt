package buttons

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.components.LegacyButtonModel
import java.io.Serializable

/** Ends the busy state of a legacy button once the work it started is done; kind 1 is the only one. */
class ButtonBusyAction(val model: LegacyButtonModel, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        model.markIdle()
    }
}
