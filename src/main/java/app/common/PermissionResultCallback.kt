package app.common

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Tells the user that a request failed; kind names the request (22: a space's conversation). */
class PermissionResultCallback(val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) = DialogUtil.showError(value as CommandError)
}
