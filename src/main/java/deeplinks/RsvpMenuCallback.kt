package deeplinks

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable

/** Makes the button ready again once its link has been handled; kind names the step. */
class RsvpMenuCallback(val button: ProgressButtonComponent, val kind: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(result: Any) {
        button.model.apply { isBusy = false }.markDirty()
    }
}
