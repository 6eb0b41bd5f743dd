package fh

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.utils.IntercomUtil
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.dialogs.LoadingDialog
import java.io.Serializable

/** The user is registered with the support messenger, for the screen's handler: it opens when asked to. */
class RegisterUserCallback(val handler: SubscriptionHandler) : MNConsumer<Boolean>, Serializable {
    override fun acceptThrows(showMessenger: Boolean) {
        LoadingDialog.close()
        if (showMessenger) IntercomUtil.client.present()
    }
}
