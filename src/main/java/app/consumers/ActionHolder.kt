package app.consumers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** A request shown by the loading dialog has succeeded (kind 5): the dialog closes, then the action runs. */
class ActionHolder(val kind: Int, private val action: MNAction) : MNAction, Serializable {
    override fun runThrows() {
        LoadingDialog.close()
        action.run()
    }
}
