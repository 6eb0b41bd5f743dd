package errorhandlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

/** A failed export (kind names its caller): the loading dialog closes and the error shows. */
class ExportErrorHandler(val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) {
        LoadingDialog.close()
        DialogUtil.showError(error)
    }
}
