package app.midetec.internal

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A request started by the button failed (kind 10: signing out): the button is idle again and the user is told. */
class BusyErrorHandler(val button: ButtonModel, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        button.markIdle()
        DialogUtil.showError(error)
    }
}
