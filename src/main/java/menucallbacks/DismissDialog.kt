package menucallbacks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** Closes the spinner that a menu's request left up, whatever the request answered; kind names the menu. */
class DismissDialog(val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) = LoadingDialog.close()
}
