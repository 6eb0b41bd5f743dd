package progress

import com.syrino.android.ui.components.ProgressButtonComponent
import java.io.Serializable

/** Makes the button ready again once what it opened has opened (kind 0) or failed to (kind 1). */
class ResetProgressActionHandler(val button: ProgressButtonComponent, val kind: Int) : () -> Unit, Serializable {
    override fun invoke() {
        button.model.apply { isBusy = false }.markDirty()
    }
}
