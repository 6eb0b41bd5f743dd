package app.forwarders

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** A request shown by the loading dialog has failed (kind 13): the dialog closes, then the error goes on. */
class ErrorForwarder(val kind: Int, private val onError: MNConsumer<Any?>) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(error: Any?) {
        LoadingDialog.close()
        onError.accept(error)
    }
}
