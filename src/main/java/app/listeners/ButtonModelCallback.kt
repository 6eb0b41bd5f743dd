package app.listeners

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** Frees the button once its request failed and tells the user why; kind names the request (1: leaving a space). */
class ButtonModelCallback(val buttonModel: LegacyButtonModel, val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        buttonModel.markIdle()
        DialogUtil.showError(value as CommandError)
    }
}
