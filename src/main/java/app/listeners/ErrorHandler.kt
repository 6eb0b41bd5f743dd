package app.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.NavigationButtonModel
import com.syrino.android.ui.utils.DialogHelper

/** Ends the button's wait when its request is done, showing the error if there is one; [index] is its caller's case. */
class ErrorHandler(val button: NavigationButtonModel, val index: Int) : MNConsumer<CommandError?> {
    override fun acceptThrows(error: CommandError?) {
        button.markIdle()
        error?.let(DialogHelper::showErrorDialog)
    }
}
